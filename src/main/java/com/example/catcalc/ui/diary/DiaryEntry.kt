package com.example.catcalc.ui.diary

// 日记数据类；imageUri 是旧版本保存的单张图片，读取时迁移到 imageUris
data class DiaryEntry(
    val id: Long,
    val date: String,
    val content: String,
    val imageUris: List<String>,
    val mood: Int,
    val imageUri: String? = null
)

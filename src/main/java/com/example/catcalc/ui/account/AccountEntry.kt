package com.example.catcalc.ui.account

// 简单的账目数据类
data class AccountEntry(val id: Long, val amount: Double, val category: String, val date: String)

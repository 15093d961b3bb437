package com.example.catcalc

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// View helpers that the screen tests share.
fun idle() = shadowOf(Looper.getMainLooper()).idle()
fun click(view: View) { view.performClick(); idle() }
fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
fun Dialog.views() = window!!.decorView.all()
fun AlertDialog.save() = click(getButton(DialogInterface.BUTTON_POSITIVE))

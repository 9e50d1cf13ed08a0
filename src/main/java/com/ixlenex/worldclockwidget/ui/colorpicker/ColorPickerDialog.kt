/*
 * Shows a color picker for one widget color and writes the chosen value into the shared widget
 * view model. Callers build it with Factory.createInstance, which puts the target and starting
 * color in the arguments; onViewCreated reads them back, seeds the picker and wires the buttons.
 * The dialog must run inside TimeZoneConfigureActivity, because the view model is reached by
 * casting the activity.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import app.dialog.LayoutDialogFragment
import com.ixlenex.worldclockwidget.R
import com.ixlenex.worldclockwidget.widgets.TimeZoneConfigureActivity
import com.ixlenex.worldclockwidget.widgets.WidgetViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rarepebble.colorpicker.ColorPickerView
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class ColorPickerDialog : LayoutDialogFragment(R.layout.dialog_color_picker), KodeinAware {
    override val kodein by kodein()

    /**
     * Stays null when the "type" argument is missing, and then submit dismisses without changing
     * any widget field.
     */
    private var colorTarget: ColorTarget? = null

    private val configureActivity: TimeZoneConfigureActivity by lazy { activity as TimeZoneConfigureActivity }

    private val widgetModel: WidgetViewModel by lazy { configureActivity.viewModel }

    /**
     * These getters search the view tree on every access, so they work only while the dialog's
     * view exists.
     */
    private val colorPicker: ColorPickerView
        get() = requireView().findViewById<ColorPickerView>(R.id.color_picker_view)!!

    private val submitButton: ImageView
        get() = requireView().findViewById<ImageView>(R.id.color_picker_submit)!!

    private val cancelButton: ImageView
        get() = requireView().findViewById<ImageView>(R.id.color_picker_cancel)!!

    enum class ColorTarget {
        TEXT,
        BACKGROUND,
        LABEL,
        DATE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_color_picker, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        val targetType = args?.getString("type")
        // Reverses the Gson encoding done in createInstance, so a target stored as the JSON string
        // "LABEL" becomes ColorTarget.LABEL again.
        colorTarget = if (args != null && targetType != null) {
            Gson().fromJson<ColorTarget>(targetType, object : TypeToken<ColorTarget>() {}.type)
        } else null

        arguments?.apply {
            // Bundle.getInt returns 0 when the key is absent.
            val color = getInt("color")
            // The color is applied after layout, just before the first draw. Using it as both the
            // original and the current color makes the picker open with no change yet.
            colorPicker.doOnPreDraw {
                colorPicker.setOriginalColor(color)
                colorPicker.setCurrentColor(color)
            }
        }

        setupListeners()
    }

    private fun setupListeners() {
        submitButton.setOnClickListener {
            val color = colorPicker.color
            // Only the field matching colorTarget is changed inside the update block; the other
            // colors keep their values.
            widgetModel.updateWidget {
                when(colorTarget) {
                    ColorTarget.TEXT -> it.textColor = color
                    ColorTarget.BACKGROUND -> it.backgroundColor = color
                    ColorTarget.LABEL -> it.labelColor = color
                    ColorTarget.DATE -> it.dateColor = color
                    null -> {}
                }
            }
            dialog?.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onViewReady() {}

    companion object Factory {
        fun createInstance(type: ColorTarget, initialColor: Int): ColorPickerDialog {
            val dialog = ColorPickerDialog()
            val args = Bundle()
            // Gson writes an enum as its quoted name, so the target round-trips through a plain
            // Bundle string.
            args.putString("type", Gson().toJson(type, object : TypeToken<ColorTarget>() {}.type))
            args.putInt("color", initialColor)
            dialog.arguments = args
            return dialog
        }
    }
}

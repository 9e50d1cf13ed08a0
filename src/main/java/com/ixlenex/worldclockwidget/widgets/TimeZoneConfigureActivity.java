/*
 * Configuration screen for one clock widget. It reads the widget id from the launching intent,
 * loads that widget through WidgetViewModel, and writes each non-null widget the view model emits
 * into the preference rows via bindWidget. User edits flow the other way: switch changes become
 * small setter functions passed to updateWidget, and results from the search and app-picker
 * activities are handled in onActivityResult. Listeners are wired once, after the first widget has
 * been bound. Submit either saves the widget and returns its id to the host, or asks the launcher
 * to pin it, and a handler-timed flag limits how fast dialogs open.
 */
package com.ixlenex.worldclockwidget.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import app.base.core.util.AppUtils;
import app.list.ExtensionsKt;
import app.ui.context.ContextKt;
import app.util.format.FormatKt;
import app.util.math.NumberUtilsKt;
import app.ui.view.ViewKt;

import com.ixlenex.utils.views.preferences.Preference;
import com.ixlenex.utils.views.preferences.SwitchPreference;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.WidgetSettings;
import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.ixlenex.worldclockwidget.support.WidgetPinSupportKt;
import com.ixlenex.worldclockwidget.ui.AppsActivity;
import com.ixlenex.worldclockwidget.ui.SearchActivity;
import com.ixlenex.worldclockwidget.ui.colorpicker.ColorPickerDialog;
import com.ixlenex.worldclockwidget.ui.colorpicker.RateDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Locale;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;
import org.kodein.di.android.ClosestKt;

public final class TimeZoneConfigureActivity extends AppCompatActivity implements KodeinAware {
  /**
   * Property references for the four delegated values, in the fixed order kodein, factory,
   * database, prefs. The delegates below look them up by these indices, so reordering the array
   * would hand a delegate the wrong property.
   */
  static final KProperty[] $$delegatedProperties;

  static {
    KProperty[] properties = new KProperty[4];
    PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(TimeZoneConfigureActivity.class,
        "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
    Reflection.property1(kodeinProperty);
    properties[0] = kodeinProperty;
    PropertyReference1Impl factoryProperty = new PropertyReference1Impl(TimeZoneConfigureActivity.class,
        "factory",
        "getFactory()Lcom/ixlenex/worldclockwidget/widgets/TimeZoneConfigureViewModelFactory;", 0);
    Reflection.property1(factoryProperty);
    properties[1] = factoryProperty;
    PropertyReference1Impl databaseProperty = new PropertyReference1Impl(TimeZoneConfigureActivity.class,
        "database",
        "getDatabase()Lcom/ixlenex/worldclockwidget/data/db/WidgetDatabase;", 0);
    Reflection.property1(databaseProperty);
    properties[2] = databaseProperty;
    PropertyReference1Impl prefsProperty = new PropertyReference1Impl(TimeZoneConfigureActivity.class,
        "prefs", "getPrefs()Lcom/ixlenex/worldclockwidget/Prefs;", 0);
    Reflection.property1(prefsProperty);
    properties[3] = prefsProperty;
    $$delegatedProperties = properties;
  }

  /**
   * Resolves the DI container from the closest Kodein-aware context. The factory, database and
   * prefs lookups all go through getKodein.
   */
  private final Lazy kodeinDelegate =
      ClosestKt.closestKodein().provideDelegate(this, TimeZoneConfigureActivity.$$delegatedProperties[0]);
  /**
   * Widget id from the launch intent, stored in onCreate. It is
   * AppWidgetManager.INVALID_APPWIDGET_ID when the screen was opened without an id to pin a new
   * widget.
   */
  private int widgetId;
  /**
   * Each preference row is held in a Lazy bound to its view id and read through a typed getter.
   * Nothing is fetched until a getter first runs, which in this class happens after
   * setContentView.
   */
  private final Lazy changeTimezonePref = ContextKt.bindView(this, R.id.change_timezone);

  private final Preference getTimezonePref() {
    return (Preference) changeTimezonePref.getValue();
  }

  private final Lazy changeTextColorPref = ContextKt.bindView(this, R.id.change_text_color);

  private final Preference getTextColorPref() {
    return (Preference) changeTextColorPref.getValue();
  }

  private final Lazy changeBackgroundColorPref = ContextKt.bindView(this, R.id.change_background_color);

  private final Preference getBackgroundColorPref() {
    return (Preference) changeBackgroundColorPref.getValue();
  }

  private final Lazy changeFontPref = ContextKt.bindView(this, R.id.change_font);

  private final Preference getFontPref() {
    return (Preference) changeFontPref.getValue();
  }

  private final Lazy changeClockSizePref = ContextKt.bindView(this, R.id.change_text_font_size);

  private final Preference getClockSizePref() {
    return (Preference) changeClockSizePref.getValue();
  }

  private final Lazy changeAlignmentPref = ContextKt.bindView(this, R.id.change_alignment);

  private final Preference getAlignmentPref() {
    return (Preference) changeAlignmentPref.getValue();
  }

  private final Lazy changeShowSecondsPref = ContextKt.bindView(this, R.id.change_show_seconds);

  private final SwitchPreference getShowSecondsPref() {
    return (SwitchPreference) changeShowSecondsPref.getValue();
  }

  private final Lazy changeUse12HourPref = ContextKt.bindView(this, R.id.change_use_12_hour);

  private final SwitchPreference getUse12HourPref() {
    return (SwitchPreference) changeUse12HourPref.getValue();
  }

  private final Lazy changeShowDatePref = ContextKt.bindView(this, R.id.change_show_date);

  private final SwitchPreference getShowDatePref() {
    return (SwitchPreference) changeShowDatePref.getValue();
  }

  private final Lazy changeDateFormatPref = ContextKt.bindView(this, R.id.change_date_format);

  private final Preference getDateFormatPref() {
    return (Preference) changeDateFormatPref.getValue();
  }

  private final Lazy changeDateFontSizePref = ContextKt.bindView(this, R.id.change_date_font_size);

  private final Preference getDateFontSizePref() {
    return (Preference) changeDateFontSizePref.getValue();
  }

  private final Lazy changeShowLabelPref = ContextKt.bindView(this, R.id.change_show_label);

  private final SwitchPreference getShowLabelPref() {
    return (SwitchPreference) changeShowLabelPref.getValue();
  }

  private final Lazy changeLabelFontSizePref = ContextKt.bindView(this, R.id.change_label_font_size);

  private final Preference getLabelFontSizePref() {
    return (Preference) changeLabelFontSizePref.getValue();
  }

  private final Lazy changeLabelTextPref = ContextKt.bindView(this, R.id.change_label_text);

  private final Preference getLabelTextPref() {
    return (Preference) changeLabelTextPref.getValue();
  }

  private final Lazy changeOnClickEnablePref = ContextKt.bindView(this, R.id.change_on_click_enable);

  private final SwitchPreference getOnClickEnablePref() {
    return (SwitchPreference) changeOnClickEnablePref.getValue();
  }

  private final Lazy changeOnClickAppPref = ContextKt.bindView(this, R.id.change_on_click_app);

  private final Preference getOnClickAppPref() {
    return (Preference) changeOnClickAppPref.getValue();
  }

  private final Lazy submitButton = ContextKt.bindView(this, R.id.widget_submit);

  private final FloatingActionButton getSubmitButton() {
    return (FloatingActionButton) submitButton.getValue();
  }

  private final Lazy changeLabelUseCustomColorPref =
      ContextKt.bindView(this, R.id.change_label_use_custom_color);

  private final SwitchPreference getLabelUseCustomColorPref() {
    return (SwitchPreference) changeLabelUseCustomColorPref.getValue();
  }

  private final Lazy changeLabelCustomColorPref = ContextKt.bindView(this, R.id.change_label_custom_color);

  private final Preference getLabelCustomColorPref() {
    return (Preference) changeLabelCustomColorPref.getValue();
  }

  private final Lazy changeDateUseCustomColorPref =
      ContextKt.bindView(this, R.id.change_date_use_custom_color);

  private final SwitchPreference getDateUseCustomColorPref() {
    return (SwitchPreference) changeDateUseCustomColorPref.getValue();
  }

  private final Lazy changeDateCustomColorPref = ContextKt.bindView(this, R.id.change_date_custom_color);

  private final Preference getDateCustomColorPref() {
    return (Preference) changeDateCustomColorPref.getValue();
  }

  /**
   * Injected view model factory, resolved lazily through Kodein. The ViewModelInitializer in the
   * constructor hands it to ViewModelProviders.
   */
  private final Lazy factoryDelegate = KodeinAwareKt.Instance(this, TypesKt.TT(new ViewModelFactoryType()), null)
      .provideDelegate(this, TimeZoneConfigureActivity.$$delegatedProperties[1]);

  private final WidgetViewModelFactory getFactory() {
    Lazy lazy = factoryDelegate;
    KProperty kProperty = $$delegatedProperties[1];
    return (WidgetViewModelFactory) lazy.getValue();
  }

  /**
   * Lazily created WidgetViewModel. ViewModelProviders scopes it to this activity, so the same
   * instance survives configuration changes such as rotation.
   */
  private final Lazy viewModelDelegate;

  public final WidgetViewModel getViewModel() {
    return (WidgetViewModel) viewModelDelegate.getValue();
  }

  private final Lazy databaseDelegate;

  private final WidgetDatabase getWidgetDatabase() {
    Lazy lazy = databaseDelegate;
    KProperty kProperty = $$delegatedProperties[2];
    return (WidgetDatabase) lazy.getValue();
  }

  private final Lazy prefsDelegate;

  private final WidgetSettings getPrefs() {
    Lazy lazy = prefsDelegate;
    KProperty kProperty = $$delegatedProperties[3];
    return (WidgetSettings) lazy.getValue();
  }

  /**
   * True until the first non-null widget has been bound. The observer in onCreate uses it so that
   * setupListeners runs once per activity instance.
   */
  private boolean firstLoad;
  /**
   * Created on the thread that constructs the activity. It is used only to post the delayed
   * re-enable of clickEnabled.
   */
  private final Handler handler;
  // Blocks opening a second dialog while one is being shown
  private boolean clickEnabled;

  /**
   * Builds the view model, database and prefs delegates, which all need this instance, and starts
   * with firstLoad and clickEnabled both true. The view model itself is created on the first
   * getViewModel call, which onCreate makes.
   */
  public TimeZoneConfigureActivity() {
    final class ViewModelInitializer extends Lambda<WidgetViewModel> implements Function0<WidgetViewModel> {
      ViewModelInitializer() {
        super(0);
      }

      @Override
      public final WidgetViewModel invoke() {
        TimeZoneConfigureActivity activity = TimeZoneConfigureActivity.this;
        ViewModel viewModel = ViewModelProviders.of(activity, TimeZoneConfigureActivity.getFactoryOf(activity))
            .get(WidgetViewModel.class);
        return (WidgetViewModel) viewModel;
      }
    }
    viewModelDelegate = LazyKt.lazy(new ViewModelInitializer());
    databaseDelegate = KodeinAwareKt.Instance(this, TypesKt.TT(new DatabaseType()), null).provideDelegate(this, $$delegatedProperties[2]);
    prefsDelegate = KodeinAwareKt.Instance(this, TypesKt.TT(new PrefsType()), null).provideDelegate(this, $$delegatedProperties[3]);
    firstLoad = true;
    handler = new Handler();
    clickEnabled = true;
  }

  /**
   * Static pass-throughs to private members. The anonymous listeners, observer and handler
   * callbacks in this class call several of them.
   */
  public static final void callSetupListeners(TimeZoneConfigureActivity activity) {
    activity.setupListeners();
  }

  public static final WidgetDatabase getWidgetDatabaseOf(TimeZoneConfigureActivity activity) {
    return activity.getWidgetDatabase();
  }

  public static final boolean isClickEnabled(TimeZoneConfigureActivity activity) {
    return activity.clickEnabled;
  }

  public static final WidgetViewModelFactory getFactoryOf(TimeZoneConfigureActivity activity) {
    return activity.getFactory();
  }

  public static final boolean isFirstLoad(TimeZoneConfigureActivity activity) {
    return activity.firstLoad;
  }

  public static final Handler getHandlerOf(TimeZoneConfigureActivity activity) {
    return activity.handler;
  }

  public static final FloatingActionButton getSubmitButtonOf(TimeZoneConfigureActivity activity) {
    return activity.getSubmitButton();
  }

  public static final int getWidgetIdOf(TimeZoneConfigureActivity activity) {
    return activity.widgetId;
  }

  public static final void requestPinOf(TimeZoneConfigureActivity activity, Widget widget) {
    activity.requestPinWidget(widget);
  }

  public static final void setClickEnabled(TimeZoneConfigureActivity activity, boolean enabled) {
    activity.clickEnabled = enabled;
  }

  public static final void setFirstLoad(TimeZoneConfigureActivity activity, boolean firstLoad) {
    activity.firstLoad = firstLoad;
  }

  public static final Widget bindWidgetTo(TimeZoneConfigureActivity activity, Widget widget) {
    activity.bindWidget(widget);
    return widget;
  }

  /**
   * Returns the container found by kodeinDelegate. Every Instance lookup in this class resolves
   * against it.
   */
  @Override
  public Kodein getKodein() {
    Lazy lazy = kodeinDelegate;
    KProperty kProperty = $$delegatedProperties[0];
    return (Kodein) lazy.getValue();
  }

  /**
   * Context and trigger both fall back to the KodeinAware default implementations.
   */
  @Override
  public KodeinContext<?> getKodeinContext() {
    return KodeinAware.DefaultImpls.getKodeinContext(this);
  }

  @Override
  public KodeinTrigger getKodeinTrigger() {
    return KodeinAware.DefaultImpls.getKodeinTrigger(this);
  }

  /**
   * Only RESULT_OK with a non-null intent is handled; anything else leaves the widget untouched
   * here. Request code 1 comes from SearchActivity and 2 from AppsActivity, as started in
   * setupListeners. Each result is wrapped in a handler and passed to updateWidget.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultCode == RESULT_OK && intent != null) {
      if (requestCode == 1) {
        getViewModel().updateWidget(new SearchResultHandler(intent));
      } else if (requestCode == 2) {
        getViewModel().updateWidget(new AppResultHandler(intent));
      }
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_widget_configure);
    // Defaults the result to cancelled, so leaving without submitting tells the widget host not to
    // keep the widget. Only the submit path with a host id replaces it with RESULT_OK.
    setResult(RESULT_CANCELED);
    // A host-launched configuration carries a real id such as 42. A launch without the extra
    // yields INVALID_APPWIDGET_ID, which is accepted only where widget pinning is supported.
    int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID && !WidgetPinSupportKt.isWidgetPinSupported(this)) {
      String string = getString(R.string.widget_error_invalid_id);
      ContextKt.showToast(this, string, true);
      onBackPressed();
      return;
    }
    // loadWidget runs before the observer is attached. LiveData gives a newly registered observer
    // its latest value, so the loaded widget still reaches the observer.
    getViewModel().loadWidget(appWidgetId);
    this.widgetId = appWidgetId;
    getViewModel().getWidget().observe(this, new Observer<Widget>() {
      @Override
      public final void onChanged(Widget widget) {
        // Null emissions are skipped. Every other emission refreshes all summaries and switches,
        // and only the first also wires the listeners, so the switches receive their stored state
        // before any change listener exists.
        if (widget != null) {
          TimeZoneConfigureActivity.bindWidgetTo(TimeZoneConfigureActivity.this, widget);
          if (TimeZoneConfigureActivity.this.firstLoad) {
            TimeZoneConfigureActivity.callSetupListeners(TimeZoneConfigureActivity.this);
            TimeZoneConfigureActivity.this.firstLoad = false;
          }
        }
      }
    });
    // Counted on every creation that passes the id check, including recreations after rotation.
    countLaunch();
  }

  /**
   * Shows the rate dialog when the stored settings ask for it, then adds one to the persisted open
   * count by read-then-write.
   */
  private final void countLaunch() {
    if (getPrefs().getShouldPromptRate()) {
      ContextKt.showDialog(this, new RateDialog());
    }
    WidgetSettings prefs = getPrefs();
    prefs.setOpenTimes(prefs.getOpenTimes() + 1);
  }

  /**
   * Wires every row to its action; it is called from the widget observer after the first bind.
   */
  private final void setupListeners() {
    FloatingActionButton submitButton = getSubmitButton();
    submitButton.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        // Submit requires a chosen time zone. Without one, a snackbar asks for it and the screen
        // stays open.
        Widget currentWidget = TimeZoneConfigureActivity.this.getViewModel().getCurrentWidget();
        if ((currentWidget != null ? currentWidget.getTimeZone() : null) != null) {
          if (currentWidget != null) {
            // The launch id is written onto the widget before it is either saved or serialized for
            // pinning.
            currentWidget.setWidgetId(
                Integer.valueOf(TimeZoneConfigureActivity.getWidgetIdOf(TimeZoneConfigureActivity.this)));
            if (currentWidget != null) {
              Integer widgetId = currentWidget.getWidgetId();
              // Without a widget id the widget is pinned through the launcher instead
              if (widgetId == null || widgetId.intValue() != AppWidgetManager.INVALID_APPWIDGET_ID || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Host-id path: store the widget, redraw that widget instance, and return
                // RESULT_OK with the id so the host keeps it. For example, id 42 takes this path
                // on any API level, and INVALID_APPWIDGET_ID below API 26 also lands here.
                TimeZoneConfigureActivity.getWidgetDatabaseOf(TimeZoneConfigureActivity.this).upsert(currentWidget);
                TimeZoneWidget.Companion.updateWidget(TimeZoneConfigureActivity.this,
                    TimeZoneConfigureActivity.getWidgetIdOf(TimeZoneConfigureActivity.this));
                Intent intent = new Intent();
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, TimeZoneConfigureActivity.getWidgetIdOf(TimeZoneConfigureActivity.this));
                TimeZoneConfigureActivity.this.setResult(RESULT_OK, intent);
              } else {
                // Pin path for API 26 and above with no host id. Nothing is stored and no result
                // is set here; requestPinWidget hands the widget to the launcher.
                TimeZoneConfigureActivity.requestPinOf(TimeZoneConfigureActivity.this, currentWidget);
              }
            }
          }
          // Both time-zone-present paths close the screen. The caller receives either the
          // RESULT_OK set above or the RESULT_CANCELED default from onCreate.
          TimeZoneConfigureActivity.this.onBackPressed();
        } else {
          ViewKt.showSnackbar(
              TimeZoneConfigureActivity.getSubmitButtonOf(TimeZoneConfigureActivity.this), R.string.choose_timezone,
              -1);
        }
      }
    });
    getTimezonePref().setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        FragmentActivity fragmentActivity = TimeZoneConfigureActivity.this;
        // Request code 1 is matched in onActivityResult and handled by SearchResultHandler.
        fragmentActivity.startActivityForResult(new Intent(fragmentActivity, SearchActivity.class), 1);
      }
    });
    setupColorPreference(getTextColorPref(), ColorPickerDialog.ColorTarget.TEXT);
    setupColorPreference(getBackgroundColorPref(), ColorPickerDialog.ColorTarget.BACKGROUND);
    // API 26 gate for the font row: visibility 0 shows it and 8 hides it (View.VISIBLE and
    // View.GONE). Its click listener is attached either way.
    boolean isSdkAtLeast = AppUtils.isSdkAtLeast(26);
    getFontPref().setVisibility(isSdkAtLeast ? 0 : 8);
    setupFragmentPreference(getFontPref(), FontFragmentFactory.INSTANCE);
    setupFragmentPreference(getClockSizePref(), TimeFragmentFactory.INSTANCE);
    setupFragmentPreference(getAlignmentPref(), AlignmentFragmentFactory.INSTANCE);
    // Each switch listener below has the same shape. The boxed callback unboxes the Boolean and
    // forwards it to the typed invoke, which wraps the new state in a one-field setter and passes
    // that to updateWidget.
    final class ShowSecondsListener extends Lambda implements Function1 {
      ShowSecondsListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new ShowSecondsSetter(checked));
      }
    }
    getShowSecondsPref().setOnCheckedChangeListener(new ShowSecondsListener());
    final class Use12HourListener extends Lambda implements Function1 {
      Use12HourListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new Use12HourSetter(checked));
      }
    }
    getUse12HourPref().setOnCheckedChangeListener(new Use12HourListener());
    final class DateVisibleListener extends Lambda implements Function1 {
      DateVisibleListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new DateVisibleSetter(checked));
      }
    }
    getShowDatePref().setOnCheckedChangeListener(new DateVisibleListener());
    // Date rows: format and size open dialogs, while the custom colour row opens the picker seeded
    // from the widget's date colour.
    setupFragmentPreference(getDateFormatPref(), DateFormatFragmentFactory.INSTANCE);
    setupFragmentPreference(getDateFontSizePref(), DateFragmentFactory.INSTANCE);
    setupColorPreference(getDateCustomColorPref(), ColorPickerDialog.ColorTarget.DATE);
    final class CustomDateColorListener extends Lambda implements Function1 {
      CustomDateColorListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new CustomDateColorSetter(checked));
      }
    }
    getDateUseCustomColorPref().setOnCheckedChangeListener(new CustomDateColorListener());
    // Label rows follow the same pattern as the date rows: text and size open dialogs, and the
    // custom colour row opens the picker.
    setupFragmentPreference(getLabelTextPref(), LabelTextFragmentFactory.INSTANCE);
    final class LabelVisibleListener extends Lambda implements Function1 {
      LabelVisibleListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new LabelVisibleSetter(checked));
      }
    }
    getShowLabelPref().setOnCheckedChangeListener(new LabelVisibleListener());
    setupFragmentPreference(getLabelFontSizePref(), LabelFragmentFactory.INSTANCE);
    setupColorPreference(getLabelCustomColorPref(), ColorPickerDialog.ColorTarget.LABEL);
    final class CustomLabelColorListener extends Lambda implements Function1 {
      CustomLabelColorListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new CustomLabelColorSetter(checked));
      }
    }
    getLabelUseCustomColorPref().setOnCheckedChangeListener(new CustomLabelColorListener());
    final class UseOnClickListener extends Lambda implements Function1 {
      UseOnClickListener() {
        super(1);
      }

      @Override
      public Object invoke(Object checked) {
        invoke(((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
      }

      public final void invoke(boolean checked) {
        TimeZoneConfigureActivity.this.getViewModel().updateWidget(new UseOnClickSetter(checked));
      }
    }
    getOnClickEnablePref().setOnCheckedChangeListener(new UseOnClickListener());
    getOnClickAppPref().setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        FragmentActivity fragmentActivity = TimeZoneConfigureActivity.this;
        // Request code 2 returns an app name and package, which AppResultHandler applies to the
        // widget.
        fragmentActivity.startActivityForResult(new Intent(fragmentActivity, AppsActivity.class), 2);
      }
    });
  }

  /**
   * Opens the dialog built by function0 on click, guarded by clickEnabled. A fresh dialog instance
   * is created for each accepted click.
   */
  private final void setupFragmentPreference(Preference preference,
      Function0<? extends DialogFragment> function0) {
    preference.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // Only a click made while enabled opens a dialog, and that click disables further ones at
        // once.
        if (TimeZoneConfigureActivity.isClickEnabled(TimeZoneConfigureActivity.this)) {
          TimeZoneConfigureActivity.setClickEnabled(TimeZoneConfigureActivity.this, false);
          ContextKt.showDialog(TimeZoneConfigureActivity.this, (DialogFragment) function0.invoke());
        }
        // Every click, accepted or not, calls cancelCallbacks on the handler and then posts a
        // re-enable 650 ms later. For example, an accepted tap at 0 ms posts a re-enable for about
        // 650 ms, and until it runs, further taps open nothing.
        ExtensionsKt.cancelCallbacks(TimeZoneConfigureActivity.getHandlerOf(TimeZoneConfigureActivity.this));
        TimeZoneConfigureActivity.getHandlerOf(TimeZoneConfigureActivity.this).postDelayed(new Runnable() {
          @Override
          public final void run() {
            TimeZoneConfigureActivity.setClickEnabled(TimeZoneConfigureActivity.this, true);
          }
        }, 650L);
      }
    });
  }

  /**
   * Same click gate as setupFragmentPreference, but it seeds ColorPickerDialog with the widget's
   * current colour for the chosen target.
   */
  private final void setupColorPreference(Preference preference, ColorPickerDialog.ColorTarget colorTarget) {
    preference.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        if (TimeZoneConfigureActivity.isClickEnabled(TimeZoneConfigureActivity.this)) {
          TimeZoneConfigureActivity.setClickEnabled(TimeZoneConfigureActivity.this, false);
          // Fallbacks when no widget is loaded yet are -1 for text, label and date, and 0 for
          // background. Color.alpha(0) is 0, so formatColor would show that background default as
          // transparent.
          int color = 0;
          switch (colorTarget) {
            case TEXT: {
              Widget currentWidget = TimeZoneConfigureActivity.this.getViewModel().getCurrentWidget();
              color = currentWidget != null ? currentWidget.getTextColor() : -1;
              break;
            }
            case BACKGROUND: {
              Widget currentWidget = TimeZoneConfigureActivity.this.getViewModel().getCurrentWidget();
              color = currentWidget != null ? currentWidget.getBackgroundColor() : 0;
              break;
            }
            case LABEL: {
              Widget currentWidget = TimeZoneConfigureActivity.this.getViewModel().getCurrentWidget();
              color = currentWidget != null ? currentWidget.getLabelColor() : -1;
              break;
            }
            case DATE: {
              Widget currentWidget = TimeZoneConfigureActivity.this.getViewModel().getCurrentWidget();
              color = currentWidget != null ? currentWidget.getDateColor() : -1;
              break;
            }
            default:
              // Any ColorTarget other than these four throws here.
              throw new NoWhenBranchMatchedException();
          }
          ContextKt.showDialog(TimeZoneConfigureActivity.this, ColorPickerDialog.Factory.createInstance(colorTarget, color));
        }
        ExtensionsKt.cancelCallbacks(TimeZoneConfigureActivity.getHandlerOf(TimeZoneConfigureActivity.this));
        TimeZoneConfigureActivity.getHandlerOf(TimeZoneConfigureActivity.this).postDelayed(new Runnable() {
          public final void run() {
            TimeZoneConfigureActivity.setClickEnabled(TimeZoneConfigureActivity.this, true);
          }
        }, 650);
      }
    });
  }

  /**
   * Asks the launcher to pin a new widget. The widget travels as JSON in the callback broadcast,
   * and its rendered views are sent as the preview. FLAG_UPDATE_CURRENT makes a repeated request
   * replace the extras; FLAG_MUTABLE (API 31+ needs a mutability flag) lets the launcher add the
   * new widget id.
   */
  private final void requestPinWidget(Widget widget) {
    Intent intent = new Intent(this, TimeZoneWidget.class);
    intent.setAction("WIDGET_PIN");
    // WidgetType supplies the Widget type to Gson. The resulting JSON rides in the broadcast
    // addressed to TimeZoneWidget.
    String json = new Gson().toJson(widget, new WidgetType().getType());
    intent.putExtra("PIN_WIDGET", json);
    PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
    Bundle bundle = new Bundle();
    // The preview is rendered from the widget as currently edited, which on this path has not been
    // stored.
    bundle.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, TimeZoneWidget.Companion.createRemoteViews(this, widget));
    AppWidgetManager.getInstance(this).requestPinAppWidget(new ComponentName(this, TimeZoneWidget.class), bundle, broadcast);
  }

  /**
   * For example, 24 becomes "24 dp". The clock, date and label size summaries use it.
   */
  private final String formatDp(int value) {
    StringBuilder sb = new StringBuilder();
    sb.append(value);
    sb.append(" dp");
    return sb.toString();
  }

  /**
   * Any colour with alpha 0 shows the localized transparent text instead of its hex, whatever its
   * RGB channels hold. For example, 0x00FF0000 reads as transparent.
   */
  private final String formatColor(int color) {
    String hexString = NumberUtilsKt.getHex(color);
    if (Color.alpha(color) == 0) {
      hexString = getString(R.string.transparent);
    }
    return hexString;
  }

  /**
   * Writes every displayed value of the widget into the rows. It only touches the UI and returns
   * the same widget.
   */
  private final Widget bindWidget(Widget widget) {
    String str;
    Preference timezonePref = getTimezonePref();
    TimeZoneItem timeZone = widget.getTimeZone();
    // The summary is "zone name, city". With no time zone chosen, it falls back to the
    // choose_timezone prompt.
    if (timeZone == null || (str = timeZone.getTimeZone().getName() + ", " + timeZone.getCity()) == null) {
      str = getString(R.string.choose_timezone);
    }
    timezonePref.setSummary(str);
    getTextColorPref().setSummary(formatColor(widget.getTextColor()));
    getBackgroundColorPref().setSummary(formatColor(widget.getBackgroundColor()));
    getFontPref().setSummary(widget.getFont().getFontName());
    getClockSizePref().setSummary(formatDp(widget.getClockSize()));
    Preference alignmentPref = getAlignmentPref();
    String string = getString(widget.getAlignment().getAlignRes());
    alignmentPref.setSummary(string);
    getShowSecondsPref().setChecked(widget.getShowSeconds());
    getUse12HourPref().setChecked(widget.getUse12Hour());
    getShowDatePref().setChecked(widget.isDateVisible());
    Preference dateFormatPref = getDateFormatPref();
    // Formats the current moment with the widget's pattern in the default locale, so the row shows
    // a sample date rather than the raw pattern.
    dateFormatPref.setSummary(
        FormatKt.formatLocalizedDate(AppUtils.now(), widget.getDatePattern(), Locale.getDefault()));
    getDateFontSizePref().setSummary(formatDp(widget.getDateSize()));
    getDateUseCustomColorPref().setChecked(widget.getCustomDateColor());
    getDateCustomColorPref().setSummary(formatColor(widget.getDateColor()));
    // The custom colour row is shown only while its switch is on (0 visible, 8 gone); the label
    // colour row below follows the same rule.
    getDateCustomColorPref().setVisibility(widget.getCustomDateColor() ? 0 : 8);
    getShowLabelPref().setChecked(widget.isLabelVisible());
    getLabelFontSizePref().setSummary(formatDp(widget.getLabelSize()));
    getLabelTextPref().setSummary(widget.getLabel());
    getLabelUseCustomColorPref().setChecked(widget.getCustomLabelColor());
    getLabelCustomColorPref().setSummary(formatColor(widget.getLabelColor()));
    getLabelCustomColorPref().setVisibility(widget.getCustomLabelColor() ? 0 : 8);
    getOnClickEnablePref().setChecked(widget.getUseOnClick());
    Preference onClickAppPref = getOnClickAppPref();
    String onClickAppName = widget.getOnClickAppName();
    // "editTimezone" is a stored marker rather than an app name, and is displayed as the localized
    // edit-timezone text.
    if (Intrinsics.areEqual(onClickAppName, "editTimezone")) {
      onClickAppName = getString(R.string.edit_timezone);
    }
    onClickAppPref.setSummary(onClickAppName);
    return widget;
  }
}

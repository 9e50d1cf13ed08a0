/*
 * Base for settings dialogs built on the dialog_settings layout, whose root must be a
 * NestedScrollView. onViewCreated inflates the subclass's content layout into the view holder
 * frame and sets the title from titleId. It then shows or hides the button row and bottom spacer,
 * routes the positive and negative image buttons to onPositiveClick and onNegativeClick, and
 * finally calls onContentInflated. The view getters look children up in contentLayout, so they
 * work only from onViewCreated onward. The class is KodeinAware: its Kodein comes from a delegate
 * made in the constructor and resolved lazily on first getKodein.
 */
package app.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.dialog.LayoutDialogFragment;
import app.ui.core.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

import java.util.HashMap;

public abstract class BaseSettingsDialog extends LayoutDialogFragment implements KodeinAware {

    private final Lazy kodeinLazy;
    private HashMap cachedViews;
    private NestedScrollView scrollView;
    private boolean hideBottomSpace;
    private boolean showButtons;
    private final int titleId;
    private final int contentLayoutId;
    private LinearLayout contentLayout;

    /**
     * Holds the reference to the kodein property, passed to provideDelegate and read again in
     * getKodein.
     */
    static final KProperty[] propertyRefs;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(BaseSettingsDialog.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        Reflection.property1(kodeinProperty);
        properties[0] = kodeinProperty;
        propertyRefs = properties;
    }

    public BaseSettingsDialog(int contentLayoutId, int titleId) {
        super(R.layout.dialog_settings);
        this.contentLayoutId = contentLayoutId;
        this.titleId = titleId;
        // Only the delegate is set up here; the Kodein instance itself is looked up when
        // kodeinLazy is first read.
        this.kodeinLazy = org.kodein.di.android.x.ClosestKt.kodein(this).provideDelegate(this, propertyRefs[0]);
    }

    /**
     * The view getters below only work after onViewCreated has assigned contentLayout; before that they throw
     * instead of returning null.
     */
    private final TextView getTitleView() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        TextView textView = linearLayout.findViewById(R.id.settings_dialog_title);
        Intrinsics.checkNotNullExpressionValue(textView, "layout.settings_dialog_title");
        return textView;
    }

    private final FrameLayout getViewHolder() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        FrameLayout frameLayout = linearLayout.findViewById(R.id.settings_dialog_view_holder);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "layout.settings_dialog_view_holder");
        return frameLayout;
    }

    // Accessor used by the runnable that resets the scroll position.
    public static final NestedScrollView getScrollView(BaseSettingsDialog dialog) {
        // Throws UninitializedPropertyAccessException if called before onViewCreated has stored
        // the root.
        NestedScrollView nestedScrollView = dialog.scrollView;
        if (nestedScrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
            throw null;
        }
        return nestedScrollView;
    }

    private final Space getBottomSpace() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        Space space = linearLayout.findViewById(R.id.settings_dialog_bottom_space);
        Intrinsics.checkNotNullExpressionValue(space, "layout.settings_dialog_bottom_space");
        return space;
    }

    private final LinearLayout getButtonsLayout() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        LinearLayout buttons = linearLayout.findViewById(R.id.settings_dialog_buttons);
        Intrinsics.checkNotNullExpressionValue(buttons, "layout.settings_dialog_buttons");
        return buttons;
    }

    private final ImageView getNegativeButton() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        ImageView imageView = linearLayout.findViewById(R.id.settings_dialog_negative);
        Intrinsics.checkNotNullExpressionValue(imageView, "layout.settings_dialog_negative");
        return imageView;
    }

    private final ImageView getPositiveButton() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        ImageView imageView = linearLayout.findViewById(R.id.settings_dialog_positive);
        Intrinsics.checkNotNullExpressionValue(imageView, "layout.settings_dialog_positive");
        return imageView;
    }

    /**
     * The backing fields are never set in this class, so both flags stay false unless a subclass
     * overrides these getters.
     */
    public boolean getHideBottomSpace() {
        return hideBottomSpace;
    }

    public boolean getShowButtons() {
        return showButtons;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Hook run last in onViewCreated, with the inflated content view, after it has been added to
     * the holder.
     */
    public void onContentInflated(View layout) {
        Intrinsics.checkNotNullParameter(layout, "layout");
    }

    /**
     * The default negative action calls dismiss; subclasses may override to do more or less.
     */
    public void onNegativeClick() {
        dismiss();
    }

    /**
     * Does nothing by default, so a positive click leaves the dialog open.
     */
    public void onPositiveClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs onViewReady once the view is gone, which clears the cached view map.
        onViewReady();
    }

    @Override
    public final Kodein getKodein() {
        Lazy lazy = this.kodeinLazy;
        KProperty property = propertyRefs[0];
        return (Kodein) lazy.getValue();
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public void onViewReady() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public int getContentLayoutId() {
        return contentLayoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The cast throws ClassCastException if the layout root is not a NestedScrollView.
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        this.scrollView = nestedScrollView;
        View findViewById = view.findViewById(R.id.settings_dialog_content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.settings_dialog_content");
        this.contentLayout = (LinearLayout) findViewById;
        // Inflated with no parent, so the root's XML layout params are dropped and replaced by the
        // ones given in addView below.
        View inflate = getLayoutInflater().inflate(getContentLayoutId(), null);
        getTitleView().setText(getString(getTitleId()));
        // With showButtons false the button row is GONE; the spacer is then shown unless
        // getHideBottomSpace returns true.
        getButtonsLayout().setVisibility(getShowButtons() ? View.VISIBLE : View.GONE);
        // The spacer shows only while buttons are hidden, unless hideBottomSpace is true.
        getBottomSpace().setVisibility(!getShowButtons() && !getHideBottomSpace() ? View.VISIBLE : View.GONE);
        getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseSettingsDialog.this.onPositiveClick();
            }
        });
        getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseSettingsDialog.this.onNegativeClick();
            }
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getViewHolder().addView(inflate, new ViewGroup.LayoutParams(-1, -2));
        // Posting runs the reset after the added content has been laid out, so the dialog opens
        // scrolled to the top.
        inflate.post(new Runnable() {
            @Override
            public final void run() {
                BaseSettingsDialog.getScrollView(BaseSettingsDialog.this).setScrollY(0);
            }
        });
        Intrinsics.checkNotNullExpressionValue(inflate, "child");
        onContentInflated(inflate);
    }
}

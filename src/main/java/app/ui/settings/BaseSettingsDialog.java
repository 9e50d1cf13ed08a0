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

import app.Ids;
import app.dialog.LayoutDialogFragment;
import app.Layouts;

import d.c_2;
import d.w.d.i;
import d.w.d.o;
import d.w.d.s;
import d.z.g;

import e.a.a.k;
import e.a.a.l;
import e.a.a.t;

import java.util.HashMap;

/**
 * Settings dialog shell: hosts a content layout under a title, with optional positive/negative
 * buttons, inside a scroll view that is the fragment's root view.
 */
public abstract class BaseSettingsDialog extends LayoutDialogFragment implements l {

    private final c_2 kodeinLazy;
    private HashMap cachedViews;
    private NestedScrollView scrollView;
    private boolean hideBottomSpace;
    private boolean showButtons;
    private final int titleId;
    private final int contentLayoutId;
    private LinearLayout contentLayout;

    static final g[] propertyRefs;

    static {
        g[] properties = new g[1];
        // Property reference for the lazily resolved "kodein" delegate; getKodein reads slot 0 of
        // propertyRefs.
        o kodeinProperty = new o(BaseSettingsDialog.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        s.f(kodeinProperty);
        properties[0] = kodeinProperty;
        propertyRefs = properties;
    }

    public BaseSettingsDialog(int contentLayoutId, int titleId) {
        super(Layouts.dialog_settings);
        this.contentLayoutId = contentLayoutId;
        this.titleId = titleId;
        // The Kodein instance is resolved lazily from this fragment's context, so nothing is
        // looked up until getKodein is first called.
        this.kodeinLazy = org.kodein.di.android.x.a_2.a(this).a(this, propertyRefs[0]);
    }

    /**
     * The view getters below only work after x0 has assigned contentLayout; before that they throw
     * instead of returning null.
     */
    private final TextView getTitleView() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            i.o("layout");
            throw null;
        }
        TextView textView = (TextView) linearLayout.findViewById(Ids.settings_dialog_title);
        i.d(textView, "layout.settings_dialog_title");
        return textView;
    }

    private final FrameLayout getViewHolder() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            i.o("layout");
            throw null;
        }
        FrameLayout frameLayout = (FrameLayout) linearLayout.findViewById(Ids.settings_dialog_view_holder);
        i.d(frameLayout, "layout.settings_dialog_view_holder");
        return frameLayout;
    }

    // Accessor used by the runnable that resets the scroll position.
    public static final NestedScrollView getScrollView(BaseSettingsDialog dialog) {
        NestedScrollView nestedScrollView = dialog.scrollView;
        if (nestedScrollView == null) {
            i.o("mScrollView");
            throw null;
        }
        return nestedScrollView;
    }

    private final Space getBottomSpace() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            i.o("layout");
            throw null;
        }
        Space space = (Space) linearLayout.findViewById(Ids.settings_dialog_bottom_space);
        i.d(space, "layout.settings_dialog_bottom_space");
        return space;
    }

    private final LinearLayout getButtonsLayout() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            i.o("layout");
            throw null;
        }
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(Ids.settings_dialog_buttons);
        i.d(linearLayout2, "layout.settings_dialog_buttons");
        return linearLayout2;
    }

    private final ImageView getNegativeButton() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            i.o("layout");
            throw null;
        }
        ImageView imageView = (ImageView) linearLayout.findViewById(Ids.settings_dialog_negative);
        i.d(imageView, "layout.settings_dialog_negative");
        return imageView;
    }

    private final ImageView getPositiveButton() {
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            i.o("layout");
            throw null;
        }
        ImageView imageView = (ImageView) linearLayout.findViewById(Ids.settings_dialog_positive);
        i.d(imageView, "layout.settings_dialog_positive");
        return imageView;
    }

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
     * Hook for subclasses, called once the content view has been added to the holder.
     */
    public void onContentInflated(View layout) {
        i.e(layout, "layout");
    }

    /**
     * The default negative action calls k1; subclasses may override to do more or less.
     */
    public void onNegativeClick() {
        k1();
    }

    public void onPositiveClick() {
    }

    /**
     * After the base teardown, onViewReady clears any cached view lookups.
     */
    @Override
    public void f0() {
        super.f0();
        onViewReady();
    }

    @Override
    public final k getKodein() {
        c_2 lazy = this.kodeinLazy;
        g property = propertyRefs[0];
        return (k) lazy.getValue();
    }

    @Override
    public e.a.a.o<?> getKodeinContext() {
        return l.a_2.a(this);
    }

    @Override
    public t getKodeinTrigger() {
        return l.a_2.b(this);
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
    public void x0(View view, Bundle bundle) {
        i.e(view, "view");
        super.x0(view, bundle);
        // The root view is cast to NestedScrollView, so the settings_dialog layout must have one
        // as its root.
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        this.scrollView = nestedScrollView;
        View findViewById = view.findViewById(Ids.settings_dialog_content);
        i.d(findViewById, "view.settings_dialog_content");
        this.contentLayout = (LinearLayout) findViewById;
        // Inflated with a null parent, so the root's own layout params are dropped; line 218
        // supplies match_parent width and wrap_content height instead.
        View inflate = s().inflate(getContentLayoutId(), null);
        getTitleView().setText(F(getTitleId()));
        // Visibility 0 is VISIBLE and 8 is GONE.
        getButtonsLayout().setVisibility(getShowButtons() ? 0 : 8);
        // The spacer shows whenever buttons are hidden; with buttons shown it appears only if
        // hideBottomSpace is true.
        getBottomSpace().setVisibility(!getShowButtons() || getHideBottomSpace() ? 0 : 8);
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
        getViewHolder().addView(inflate, new ViewGroup.LayoutParams(-1, -2));
        // Posted so the scroll reset runs after the new child has been laid out; otherwise the
        // scroll view could keep an offset from before the content was added.
        inflate.post(new Runnable() {
            @Override
            public final void run() {
                BaseSettingsDialog.getScrollView(BaseSettingsDialog.this).setScrollY(0);
            }
        });
        i.d(inflate, "child");
        // Subclasses can bind their content here, with the title, buttons and listeners already
        // set.
        onContentInflated(inflate);
    }
}

/*
 * Builds the app's widgets the way its screens do, inside a context themed with AppTheme, and
 * checks what they show and report. Each test records listener calls in a list and compares the
 * order. Several tests run in a Robolectric activity and idle the main looper so layout and posted
 * work happen. Helpers search a view tree for a check box and capture the break point a grid
 * delegate dispatches for given screen qualifiers. Others count a banner pager's scroll listeners
 * by reflection and supply a string adapter usable by both banners and plain lists.
 */
package com.torviria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.VToolBarTitleCallBackDefaultImpl;
import androidx.appcompat.widget.VToolbarTitleCallbackMananger;

import app.dialog.CommonMaterialDialogBuilder;
import app.snackbar.VOriginSnackbarBuilder;
import breakpoint.BreakPointGrid;
import gridrule.GridRule;
import responsive.grid.VGridDelegate;

import com.torviria.widget.dialog.AlertDialog;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.torviria.widget.privacycompliance.OnPrivacyComplianceListener;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.rxui.view.banner.BannerAdapter;
import com.vivo.rxui.view.banner.Banners;
import com.torviria.widget.tipscard.TipsCard;
import com.torviria.widget.selection.VRadioButton;
import com.vivo.website.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The widgets the screens are made of, built the way the screens build them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Themed so the widgets' attributes resolve from AppTheme; a new one per test instance.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void checkBoxTogglesAndTellsItsListener() {
        VCheckBox box = new VCheckBox(context);
        List<Boolean> heard = new ArrayList<>();
        // Records each new state in the order the clicks cause them.
        box.setOnCheckedChangeListener((view, checked) -> heard.add(checked));
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        // Two clicks give two calls: true, then false.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0));
        assertFalse(heard.get(1));
        assertNotNull(box.getButtonDrawable());
    }

    @Test
    public void radioButtonsCheckOneOfTheirGroup() {
        RadioGroup group = new RadioGroup(context);
        VRadioButton first = new VRadioButton(context, null);
        VRadioButton second = new VRadioButton(context, null);
        // Ids are set so the group can report which button is checked.
        first.setId(1);
        second.setId(2);
        group.addView(first);
        group.addView(second);
        List<Integer> heard = new ArrayList<>();
        group.setOnCheckedChangeListener((g, id) -> heard.add(id));
        first.performClick();
        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertEquals(2, group.getCheckedRadioButtonId());
        // One call per change of checked button: first to 1, then to 2.
        assertEquals(2, heard.size());
        // A third click on the checked button changes nothing, so no third call is expected
        // either.
        second.performClick();
        assertTrue("a tap on a checked radio button keeps it checked", second.isChecked());
        assertNotNull(second.getButtonDrawable());
    }

    @Test
    public void snackbarShowsItsMessageAndRunsItsAction() {
        FrameLayout content = new FrameLayout(context);
        // The frame carries the content id; the assertions below expect the bar to be added to it
        // after the anchor.
        content.setId(android.R.id.content);
        View anchor = new View(context);
        content.addView(anchor);
        List<View> clicks = new ArrayList<>();
        VOriginSnackbarBuilder builder = new VOriginSnackbarBuilder(context, anchor, "Update downloaded", -2);
        // setAction is called on what show2 returns; the click listener records the clicked view.
        builder.show2().setAction("Restart", clicks::add);
        builder.show();

        // The anchor plus the bar.
        assertEquals(2, content.getChildCount());
        View bar = content.getChildAt(1);
        assertEquals("Update downloaded", ((TextView) bar.findViewById(R.id.vsnackbar_text)).getText().toString());
        Button action = bar.findViewById(R.id.vsnackbar_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Restart", action.getText().toString());
        action.performClick();
        assertEquals(1, clicks.size());
        // One child again: the bar was removed.
        assertEquals("the action dismisses the bar", 1, content.getChildCount());
    }

    @Test
    public void privacyViewShowsItsTextsAndReportsTheChoices() {
        VPrivacyComplianceView view = new VPrivacyComplianceView(context);
        List<String> heard = new ArrayList<>();
        view.setOnPrivacyComplianceListener(new OnPrivacyComplianceListener() {
            @Override
            public void onPositiveButtonClick() {
                heard.add("agree");
            }

            @Override
            public void onCheckChanged(String text, boolean checked) {
                heard.add(text + "=" + checked);
            }

            @Override
            public void onNegativeButtonClick() {
                heard.add("disagree");
            }
        });
        view.setAppName("Website");
        view.setPrivacyState("We use your data as the policy says.");
        view.setNegativeButtonText("Disagree");
        view.setPositiveButtonText("Agree");
        view.setCheckbox("Send me news");

        assertEquals("Website", view.getAppName().getText().toString());
        assertEquals("We use your data as the policy says.", view.getPrivacyStateView().getText().toString());
        assertEquals("Agree", view.getPositiveButton().getText().toString());
        // The check box row has no getter, so it is searched from the root of the button area.
        VCheckBox box = findCheckBox(view.getButtonArea().getRootView());
        assertNotNull("the check box row is built", box);
        box.performClick();
        view.getNegativeButton().performClick();
        view.getPositiveButton().performClick();
        // The box reports its text and new state, then the two buttons report in the order
        // clicked.
        assertEquals(java.util.Arrays.asList("Send me news=true", "disagree", "agree"), heard);

        // After release, clicks no longer reach the listener.
        view.release();
        view.getPositiveButton().performClick();
        assertEquals("no listener once the screen lets go", 3, heard.size());
    }

    /**
     * Depth-first, parent before children; returns the first VCheckBox found, or null.
     */
    private static VCheckBox findCheckBox(View view) {
        if (view instanceof VCheckBox) return (VCheckBox) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VCheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void gridDelegateGivesTheBreakPointAndColumnsOfTheWindowWidth() {
        // Window widths map to break point levels: 360dp gives 2, 700dp gives 4 with 8 columns,
        // and 1000dp gives 8 with 12 columns.
        assertEquals(2, breakPointAt("w360dp-h720dp").getBreakPointInfo().getLevel());
        BreakPointGrid medium = breakPointAt("w700dp-h1000dp");
        assertEquals(4, medium.getBreakPointInfo().getLevel());
        assertEquals(8, medium.getIndentConfig().getColumnCount());
        BreakPointGrid wide = breakPointAt("w1000dp-h700dp");
        assertEquals(8, wide.getBreakPointInfo().getLevel());
        assertEquals(12, wide.getIndentConfig().getColumnCount());
        // 1000dp less two 48dp margins and eleven 24dp gutters leaves 640dp for 12 columns
        float density = context.getResources().getDisplayMetrics().density;
        // Three columns span 3 × 640 / 12 = 160dp plus the two gutters between them, 48dp, so
        // 208dp converted to pixels and rounded.
        assertEquals(Math.round((3 * 640 / 12f + 2 * 24) * density), wide.getIndentConfig().getColumnWidth(3));
        // Asking for 20 columns gives the same width as all 12.
        assertEquals(wide.getIndentConfig().getColumnWidth(12), wide.getIndentConfig().getColumnWidth(20));
    }

    private BreakPointGrid breakPointAt(String qualifiers) {
        // Qualifiers change the test's configuration, so the context and view are made after this
        // to read the new width.
        org.robolectric.RuntimeEnvironment.setQualifiers(qualifiers);
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View view = new View(ctx);
        VGridDelegate delegate = new VGridDelegate(view, true, ctx, null, 0, 0);
        List<BreakPointGrid> heard = new ArrayList<>();
        // "window" as the reference makes the grid follow the window width set above.
        GridRule rule = new GridRule.Builder().setReference("window").build();
        rule.addBreakPointListener(heard::add);
        delegate.bindGridRule(rule);
        // Dispatched by hand; exactly one break point must reach the listener.
        delegate.getBaseStateManager().dispatchResponsiveState(delegate);
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    @Test
    public void tipsCardShowsItsTextsAndButtons() {
        TipsCard card = new TipsCard(context, null);
        List<String> clicks = new ArrayList<>();
        card.setTitleText("Tip");
        card.setContentText("Swipe down to refresh.");
        card.setSecondaryButtonText("Got it", v -> clicks.add("button"));
        card.setCloseButtonClick(v -> clicks.add("close"));

        assertEquals("Tip", card.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, card.getTitleView().getVisibility());
        assertEquals("Swipe down to refresh.", card.getContentView().getText().toString());
        assertEquals("Got it", card.getSecondaryButton().getText().toString());
        // A non-negative index means the button is a direct child of the card's container.
        assertTrue("the button sits in the card", card.getContainerView().indexOfChild(card.getSecondaryButton()) >= 0);
        card.getSecondaryButton().performClick();
        card.getCloseView().performClick();
        assertEquals(java.util.Arrays.asList("button", "close"), clicks);
    }

    @Test
    public void bannersPageThroughTheirAdapterAndLoop() {
        // Also leaves the qualifiers at 360dp wide, and the grid it returns is reused below as the
        // break point change.
        BreakPointGrid phone = breakPointAt("w360dp-h720dp");
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        Banners<String, TextAdapter> banners = new Banners<>(activity, null);
        // Counted before attaching, so the comparison below shows attaching adds no listener.
        int listeners = scrollListeners(banners);
        activity.setContentView(banners, new android.view.ViewGroup.LayoutParams(1080, 600));
        // Attached to the window the pager takes a fresh page snap in place of the first, not beside it.
        assertEquals(listeners, scrollListeners(banners));
        banners.setAdapterWithLoop(new TextAdapter(java.util.Arrays.asList("a", "b", "c")), true);

        int start = banners.getCurrentItem();
        // The position modulo 3 gives the data index, so a start divisible by 3 shows "a".
        assertTrue("looping starts far from both ends", start > 1000 && start % 3 == 0);
        banners.setAutoLoop(true);
        banners.startAutoLoop();
        // Ten seconds of main-looper time runs the posted page turns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        int moved = banners.getCurrentItem() - start;
        assertTrue("the auto loop turns the pages", moved >= 2);
        banners.stopAutoLoop();
        int stopped = banners.getCurrentItem();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(stopped, banners.getCurrentItem());
        // The indicator shows the data index, the position modulo the data size.
        assertEquals(stopped % 3, banners.getVPageIndicator().getSelection());
        // A break point change that leaves the pager as wide as it was still refreshes its size,
        // and the width check ends.
        banners.onBreakPointChange(phone);
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        // At most 20 tasks, so a task that keeps reposting itself fails the assertion below
        // instead of hanging the test.
        for (int i = 0; i < 20 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue(main.isIdle());
    }

    /** How many scroll listeners the banner's page list has (each page snap adds one). */
    private static int scrollListeners(Banners<?, ?> banners) {
        try {
            // ViewPager2's first child is its RecyclerView, whose scroll listeners sit in this
            // private field.
            java.lang.reflect.Field field = androidx.recyclerview.widget.RecyclerView.class.getDeclaredField("mScrollListeners");
            field.setAccessible(true);
            List<?> list = (List<?>) field.get(banners.getViewPager2().getChildAt(0));
            // A list never created counts as zero listeners.
            return list == null ? 0 : list.size();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** A grid's span lookup reads its list's adapter and break point: two spans while it has none. */
    @Test
    public void gridSpanLookupReadsItsList() {
        com.torviria.widget.recyclerview.VRecyclerView list = new com.torviria.widget.recyclerview.VRecyclerView(context);
        list.setAdapter(new TextAdapter(java.util.Arrays.asList("a", "b")));
        assertEquals(2, new com.torviria.widget.recyclerview.VGridSpanSizeLookup(list).getSpanSize(0));
    }

    /** The offset scroller, made with its list's context, comes to rest with its target at the top, shifted by the offset. */
    @Test
    public void offsetSmoothScrollerReachesItsTarget() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(activity);
        androidx.recyclerview.widget.LinearLayoutManager layout = new androidx.recyclerview.widget.LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row " + i);
        }
        // Rows are fixed at 100 px, so the 500 px list shows five of its 50 rows.
        list.setAdapter(new TextAdapter(rows) {
            @Override
            public Holder onCreateHolder(android.view.ViewGroup parent, int viewType) {
                Holder holder = super.onCreateHolder(parent, viewType);
                holder.itemView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, 100));
                return holder;
            }
        });
        activity.setContentView(list, new android.view.ViewGroup.LayoutParams(1080, 500));
        // Lays out the list so the first visible position is 0 before scrolling.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.torviria.widget.recyclerview.LinearSmoothScrollerOffset scroller =
                new com.torviria.widget.recyclerview.LinearSmoothScrollerOffset(activity) { };
        scroller.setTargetPosition(30);
        scroller.setOffset(40);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        layout.startSmoothScroll(scroller);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(scroller.isRunning());
        // At rest, row 30's top sits 40 px above the list's top, the offset given.
        assertEquals(-40, layout.findViewByPosition(30).getTop());
    }

    static class TextAdapter extends BannerAdapter<String, TextAdapter.Holder> {
        TextAdapter(List<String> data) {
            super(data);
        }

        @Override
        public Holder onCreateHolder(android.view.ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Fills the page or row it sits in, both ways.
            view.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
            return new Holder(view);
        }

        /**
         * Only the text is set; position and size go unused.
         */
        @Override
        public void onBindView(Holder holder, String data, int position, int size) {
            ((TextView) holder.itemView).setText(data);
        }

        static class Holder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            Holder(View view) {
                super(view);
            }
        }
    }

    @Test
    public void bottomNavigationShowsItsItemsAndReportsTheSelectedOne() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        VBottomNavigationView navigation = new VBottomNavigationView(activity);
        // The view is attached before items are added.
        activity.setContentView(navigation, new android.view.ViewGroup.LayoutParams(1080, 160));
        navigation.addItem("Home", "Selected", 0, 0, null);
        navigation.addItem("Products", "Selected", 0, 0, null);
        navigation.addItem("Me", "Selected", 0, 0, null);
        List<String> selected = new ArrayList<>();
        navigation.setOnItemSelectedListener(item -> selected.add(item.getItemId() + ":" + item.getTitle()));

        assertEquals(3, navigation.getItemCount());
        assertEquals("Products", navigation.getItemAt(1).getTitle().toString());
        assertEquals("the first item starts selected", 0, navigation.getSelectedIndex());
        navigation.getItemAt(2).performClick();
        // The listener hears item id 2 and its title, matching the clicked index.
        assertEquals(java.util.Arrays.asList("2:Me"), selected);
        assertEquals(2, navigation.getSelectedIndex());
        navigation.setBadgeNumber(1, 5);
        assertEquals(5, navigation.getItemAt(1).getBadge().getNumber());
        // The icon's next layout places the badge again and keeps it on the icon's frame.
        com.torviria.widget.vbadgedrawable.BadgeDrawable badge = navigation.getItemAt(1).getBadge();
        FrameLayout iconFrame = badge.getCustomBadgeParent();
        // requestLayout on each child of the icon frame, then idling, runs the layout that places
        // the badge again.
        for (int i = 0; i < iconFrame.getChildCount(); i++) {
            iconFrame.getChildAt(i).requestLayout();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(badge, iconFrame.getForeground());
    }

    @Test
    public void listRowShowsItsTextsAndIconAndReportsClicksAndSwitchChanges() {
        FrameLayout parent = new FrameLayout(context);
        // Inflated with the parent for its layout params but not attached to it; it is attached
        // below.
        VListContent row = (VListContent) LayoutInflater.from(context).inflate(R.layout.faq_item_topic, parent, false);
        row.setTitle("Battery");
        row.setSubtitle("Care tips");
        row.setIcon(new ColorDrawable(Color.BLUE));
        // With item type 3 the row shows a switch, as the assertions below check.
        row.setItemType(3);
        parent.addView(row);
        // Exactly 1080 px wide and at most 2000 px tall, then laid out so positions can be
        // compared.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        parent.layout(0, 0, 1080, parent.getMeasuredHeight());

        TextView title = row.getTitleView();
        assertEquals("Battery", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(title.getWidth() > 0);
        TextView subtitle = row.getSubtitleView();
        assertEquals("Care tips", subtitle.getText().toString());
        assertTrue(subtitle.getTop() >= title.getBottom());
        View icon = row.getIconView();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getRight() <= title.getLeft());
        assertTrue(row.getHeight() >= title.getHeight() + subtitle.getHeight());

        List<String> heard = new ArrayList<>();
        row.setOnClickListener(v -> heard.add("click"));
        row.performClick();
        CompoundButton toggle = (CompoundButton) row.getSwitchView();
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertTrue(toggle.getLeft() >= title.getRight());
        toggle.setOnCheckedChangeListener((v, checked) -> heard.add("switch " + checked));
        // The opposite of the current state, so setSwitchOn is a real change and the listener
        // hears it.
        boolean on = !toggle.isChecked();
        row.setSwitchOn(on);
        assertEquals(on, toggle.isChecked());
        toggle.performClick();
        // The row click, then setSwitchOn's change, then the click toggling it back.
        assertEquals("[click, switch " + on + ", switch " + !on + "]", heard.toString());
    }

    @Test
    public void builtDialogLetsPagesReachItsMessageAndButtons() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Context themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        List<Integer> clicks = new ArrayList<>();
        CommonMaterialDialogBuilder builder = new CommonMaterialDialogBuilder(themed);
        // Both listeners record the button constant they are given.
        builder.setMessage("Enter the code")
                .setPositiveButton("OK", (d, which) -> clicks.add(which))
                .setNegativeButton("Cancel", (d, which) -> clicks.add(which));
        AlertDialog dialog = (AlertDialog) builder.buildDialog();
        dialog.show();
        // Runs the work posted while showing, before the views are read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Enter the code", dialog.getMessageView().getText().toString());
        assertEquals("no neutral button was set", View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // A page that takes over the positive button decides itself when the dialog closes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> clicks.add(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 0 from the replacement listener, then BUTTON_NEGATIVE from the builder's, after which
        // the dialog is closed.
        assertEquals(List.of(0, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(dialog.isShowing());
    }
    @Test
    public void titleCallbacksAllHearTheToolbarUntilOneDrawsItsBackground() {
        // The manager is tested alone, without a toolbar.
        VToolbarTitleCallbackMananger manager = new VToolbarTitleCallbackMananger();
        List<String> heard = new ArrayList<>();
        View blurParent = new View(context);
        // Records title updates by name, returns its given parent as the blur view, and claims to
        // have drawn the background.
        class Callback extends VToolBarTitleCallBackDefaultImpl {
            final String name;
            final View parent;

            Callback(String name, View parent) {
                this.name = name;
                this.parent = parent;
            }

            @Override
            public void callbackUpdateTitle(CharSequence title) {
                heard.add(name + " " + title);
            }

            @Override
            public View callbackGetBlurParentView() {
                return parent;
            }

            @Override
            public boolean callbackUpdateVToolbarBackground(android.graphics.drawable.Drawable drawable) {
                heard.add(name + " draws");
                return true;
            }
        }
        // The first has no blur parent; the second has one.
        Callback first = new Callback("first", null);
        Callback second = new Callback("second", blurParent);
        // The first is added and the second is set; the difference shows when null is set below.
        manager.addTitleCallBack(first);
        manager.setTitleCallBack(second);

        manager.callbackUpdateTitle("Settings");
        assertTrue(heard.containsAll(List.of("first Settings", "second Settings")));
        // The manager answers with the non-null parent, even though the callback without one comes
        // first.
        assertEquals("a callback without a view does not hide another's", blurParent, manager.callbackGetBlurParentView());
        heard.clear();
        assertTrue(manager.callbackUpdateVToolbarBackground(new ColorDrawable(Color.WHITE)));
        // The first callback claims the drawing, so the second is never asked.
        assertEquals("once drawn, the others are not asked", 1, heard.size());

        manager.setTitleCallBack(null);
        heard.clear();
        // The added callback still hears the title after the set one is removed.
        manager.callbackUpdateTitle("Privacy");
        assertEquals("null removes only the callback set last", List.of("first Privacy"), heard);
    }
}

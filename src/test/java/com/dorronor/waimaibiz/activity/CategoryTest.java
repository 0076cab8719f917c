/*
 * Drives the product category screens through Robolectric against the backend the base class
 * starts. It covers the category list, the add/edit form with its display rules and time window,
 * batch delete, and the sub-category screen with its dialogs. Each check compares what a screen
 * shows, read from row views or adapter items, with the categories and products stored in the
 * backend JSON. Forms that save finish with RESULT_OK, and their result intent is handed back to
 * the list, which then reloads. Picker helpers act on the latest dialog, and waitUntil(() -> true)
 * serves as a single step of the main looper after a tap.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product categories and sub-categories: list, add/edit with display rules, batch delete, sub-categories. */
public class CategoryTest extends AppTestBase {

    /** 商品管理 → 商品分类管理, with the list loaded. */
    private ProductCategoryManagerActivity openCategories() {
        // Opens the list from the product menu, as a user does, and waits for the three sample
        // categories with their display texts.
        loggedIn();
        ProductManagerActivity menu = start(ProductManagerActivity.class);
        click(menu, R.id.ll_product_category_manager);
        ProductCategoryManagerActivity cats = start(ProductCategoryManagerActivity.class, nextStarted(menu));
        expect(cats, "主食 全天展示", "小吃 10:00-14:00", "饮品 不展示");
        return cats;
    }

    /** Each row as "title display", read from the row views. */
    private static List<String> rows(ProductCategoryManagerActivity a) {
        ListView list = (ListView) a.findViewById(R.id.lv_message);
        List<String> rows = new ArrayList<>();
        // Each row view is built afresh from the adapter, so it shows what a row would show for
        // the current data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_category)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_display_setting)).getText());
        }
        return rows;
    }

    private static void expect(ProductCategoryManagerActivity a, String... rows) {
        // Retries until the rows match exactly, since the list fills only after the backend
        // replies.
        waitUntil(() -> rows(a).equals(Arrays.asList(rows)));
    }

    private static void tapRow(Activity a, int listId, int position, int id) {
        ListView list = (ListView) a.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        (id == 0 ? row : row.findViewById(id)).performClick();
        // A condition that is already true makes waitUntil run exactly one 20 ms step of the main
        // looper and then return.
        waitUntil(() -> true);
    }

    private static JsonObject category(String id) {
        for (JsonElement e : server.db().getAsJsonArray("categories"))
            if (e.getAsJsonObject().get("cate_id").getAsString().equals(id)) return e.getAsJsonObject();
        // Null means the backend no longer holds the id, which the delete checks assert.
        return null;
    }

    private static String field(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The options in the open picker dialog. */
    private static List<String> options() {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) options.add((String) list.getAdapter().getItem(i));
        return options;
    }

    /** Ticks the option in the open picker dialog and confirms. */
    private static void pick(String option) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root, ListView.class, null);
        // The index comes from the option's text, so a pick names a time rather than a position.
        list.performItemClick(null, options().indexOf(option), 0);
        // The first Button in depth-first order under the decor view is taken as the confirm
        // button.
        find(root, android.widget.Button.class, null).performClick();
        waitUntil(() -> true);
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private AddOrModifyClassify save(ProductCategoryManagerActivity cats, AddOrModifyClassify form, Intent intent) {
        click(form, R.id.bt_save);
        // Waits for the form to finish after the backend replies, then requires RESULT_OK before
        // forwarding the result so the list reloads.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(cats).receiveResult(intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        return form;
    }

    @Test
    public void listAddWithEachDisplayRuleAndEdit() {
        ProductCategoryManagerActivity cats = openCategories();

        click(cats, R.id.fm_add);
        Intent addIntent = nextStarted(cats);
        AddOrModifyClassify add = start(AddOrModifyClassify.class, addIntent);
        assertEquals("添加分类", text(add, R.id.title_name));
        // Saving with both fields empty is refused with a toast.
        click(add, R.id.bt_save);
        assertEquals("请将内容填写完整", lastToast());
        type(add, R.id.et_classfy_name, "套餐");
        type(add, R.id.et_sort_num, "4");
        // With no display rule chosen, the category is saved as shown all day, and sort 4 places
        // it last.
        save(cats, add, addIntent);
        assertEquals("添加成功", lastToast());
        expect(cats, "主食 全天展示", "小吃 10:00-14:00", "饮品 不展示", "套餐 全天展示");

        add = start(AddOrModifyClassify.class, addIntent);
        type(add, R.id.et_classfy_name, "夜宵");
        type(add, R.id.et_sort_num, "5");
        // tv_no_display saves the category as not shown.
        click(add, R.id.tv_no_display);
        save(cats, add, addIntent);
        expect(cats, "主食 全天展示", "小吃 10:00-14:00", "饮品 不展示", "套餐 全天展示", "夜宵 不展示");

        add = start(AddOrModifyClassify.class, addIntent);
        type(add, R.id.et_classfy_name, "早餐");
        type(add, R.id.et_sort_num, "0");
        // Custom display reveals the time fields. Saving without a window is refused, and the end
        // picker stays closed until a start is chosen.
        click(add, R.id.tv_custom_display);
        assertEquals(View.VISIBLE, add.findViewById(R.id.constraintLayout).getVisibility());
        click(add, R.id.bt_save);
        assertEquals("请选择时间", lastToast());
        click(add, R.id.tv_end_time);
        assertEquals("请先选择开始时间", lastToast());
        click(add, R.id.tv_start_time);
        pick("07:00");
        click(add, R.id.tv_end_time);
        pick("10:00");
        save(cats, add, addIntent);
        // Sort 0 places 早餐 ahead of all the other categories.
        expect(cats, "早餐 07:00-10:00", "主食 全天展示", "小吃 10:00-14:00", "饮品 不展示", "套餐 全天展示", "夜宵 不展示");
        // The five sample categories plus 套餐 and 夜宵 leave 早餐 at id 8. It is stored at top level
        // (parent 0) with show_type 1 and its window.
        JsonObject made = category("8");
        assertEquals(Arrays.asList("早餐", "0", "0", "1", "07:00", "10:00"), Arrays.asList(field(made, "title"),
                field(made, "parent_id"), field(made, "orderby"), field(made, "show_type"), field(made, "stime"), field(made, "ltime")));

        // Row 2 is now 小吃, behind 早餐 and 主食, and its edit icon opens the form in edit mode.
        tapRow(cats, R.id.lv_message, 2, R.id.iv_modify);
        Intent editIntent = nextStarted(cats);
        AddOrModifyClassify edit = start(AddOrModifyClassify.class, editIntent);
        assertEquals("修改分类", text(edit, R.id.title_name));
        assertEquals(Arrays.asList("小吃", "2", "10:00", "14:00"), Arrays.asList(text(edit, R.id.et_classfy_name),
                text(edit, R.id.et_sort_num), text(edit, R.id.tv_start_time), text(edit, R.id.tv_end_time)));
        // In edit mode the custom-display option is disabled, while the form still shows the
        // stored window.
        assertFalse(edit.findViewById(R.id.tv_custom_display).isEnabled());
        type(edit, R.id.et_classfy_name, "点心");
        click(edit, R.id.tv_all_display);
        save(cats, edit, editIntent);
        assertEquals("修改成功", lastToast());
        expect(cats, "早餐 07:00-10:00", "主食 全天展示", "点心 全天展示", "饮品 不展示", "套餐 全天展示", "夜宵 不展示");
        // Switching to all-day display stores show_type 0 for category 2.
        assertEquals("0", field(category("2"), "show_type"));
    }

    @Test
    public void timeWindowChoices() {
        loggedIn();
        // getAddNewIntent opens the form in add mode without going through the list.
        AddOrModifyClassify form = start(AddOrModifyClassify.class, AddOrModifyClassify.getAddNewIntent(
                org.robolectric.RuntimeEnvironment.getApplication()));
        click(form, R.id.tv_custom_display);
        click(form, R.id.tv_start_time);
        List<String> starts = options();
        // Starts run every 15 minutes over the day: 24 times 4 gives 96 options, from 00:00 to
        // 23:45.
        assertEquals(96, starts.size());
        assertEquals(Arrays.asList("00:00", "00:15"), starts.subList(0, 2));
        assertEquals("23:45", starts.get(95));
        pick("08:00");
        click(form, R.id.tv_end_time);
        // Ends begin one step after the start. From 08:15 to 23:45 is 62 steps of 15 minutes, so
        // there are 63 options.
        assertEquals(63, options().size());
        assertEquals("08:15", options().get(0));
        pick("09:00");

        click(form, R.id.tv_start_time);
        pick("08:30");
        // A new start that is still before the chosen end keeps that end.
        assertEquals("09:00", text(form, R.id.tv_end_time));
        click(form, R.id.tv_start_time);
        pick("09:00");
        // A start equal to the chosen end clears the end.
        assertEquals("", text(form, R.id.tv_end_time));

        click(form, R.id.tv_start_time);
        pick("23:45");
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.tv_end_time);
        assertEquals("没有时间可以选择", lastToast());
        // With 23:45 as the start there is no later quarter hour. The end tap only shows a toast
        // and opens no dialog, so the latest dialog is the same object.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedSaveShowsFailureAndStaysOpen() {
        loggedIn();
        AddOrModifyClassify add = start(AddOrModifyClassify.class, AddOrModifyClassify.getAddNewIntent(
                org.robolectric.RuntimeEnvironment.getApplication()));
        type(add, R.id.et_classfy_name, "套餐");
        // The non-numeric sort 1a is refused with 添加失败, the form stays open, and the backend keeps
        // its five categories.
        type(add, R.id.et_sort_num, "1a");
        click(add, R.id.bt_save);
        waitUntil(() -> "添加失败".equals(lastToast()));
        assertFalse(add.isFinishing());
        assertEquals(5, server.db().getAsJsonArray("categories").size());

        ProductCategoryManagerActivity cats = openCategories();
        tapRow(cats, R.id.lv_message, 1, R.id.iv_modify);
        AddOrModifyClassify edit = start(AddOrModifyClassify.class, nextStarted(cats));
        // Removing category 2 from the backend while its form is open makes the save fail with
        // 修改失败.
        server.db().getAsJsonArray("categories").remove(category("2"));
        click(edit, R.id.bt_save);
        waitUntil(() -> "修改失败".equals(lastToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void deleteABatch() {
        ProductCategoryManagerActivity cats = openCategories();
        // right_tv enters batch mode: the bottom bar with delete appears, and the add button is
        // hidden.
        click(cats, R.id.right_tv);
        assertEquals(View.VISIBLE, cats.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, cats.findViewById(R.id.fm_add).getVisibility());
        click(cats, R.id.tv_delete);
        assertEquals("你还没有选中", lastToast());

        // In batch mode, tapping row bodies selects 主食 and 饮品 instead of opening their
        // sub-categories.
        tapRow(cats, R.id.lv_message, 0, 0);
        tapRow(cats, R.id.lv_message, 2, 0);
        click(cats, R.id.tv_delete);
        expect(cats, "小吃 10:00-14:00");
        assertEquals("删除成功", lastToast());
        assertEquals("批量管理", text(cats, R.id.right_tv));
        // Five categories drop to one: deleting 主食 also removes its sub-categories 米饭 and 面条,
        // leaving 小吃.
        assertEquals(1, server.db().getAsJsonArray("categories").size());
        // Products are kept but lose their category link, as the first product's emptied cate_ids
        // shows.
        assertEquals(4, server.db().getAsJsonArray("products").size());
        assertEquals("", field(server.db().getAsJsonArray("products").get(0).getAsJsonObject(), "cate_ids"));
    }

    private static List<String> subs(SubclassCategoryManagerActivity a) {
        ListView list = (ListView) a.findViewById(R.id.lv_message);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads title and orderby from the adapter's Item objects rather than from row views.
            Item item = (Item) list.getAdapter().getItem(i);
            rows.add(item.title + " " + item.orderby);
        }
        return rows;
    }

    @Test
    public void subCategoriesAddEditDeleteAndBack() {
        ProductCategoryManagerActivity cats = openCategories();
        // Outside batch mode, tapping a row body opens that category's sub-categories for a
        // result.
        tapRow(cats, R.id.lv_message, 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(cats).getNextStartedActivityForResult();
        assertEquals(ProductCategoryManagerActivity.REQUEST_SUB_CATE_CODE, opened.requestCode);
        SubclassCategoryManagerActivity sub = start(SubclassCategoryManagerActivity.class, opened.intent);
        waitUntil(() -> subs(sub).equals(Arrays.asList("米饭 1", "面条 2")));
        assertEquals("主食", text(sub, R.id.tv_parent_category));

        click(sub, R.id.iv_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("主食", ((TextView) dialog.findViewById(R.id.tv_father)).getText().toString());
        // Confirming the add dialog while it is empty is refused with a toast, and the same dialog
        // takes the next input.
        dialogClick(R.id.positiveButton);
        assertEquals("请将信息补充完整", lastToast());
        ((EditText) dialog.findViewById(R.id.classname)).setText("炒饭");
        ((EditText) dialog.findViewById(R.id.number)).setText("3");
        dialogClick(R.id.positiveButton);
        waitUntil(() -> subs(sub).equals(Arrays.asList("米饭 1", "面条 2", "炒饭 3")));
        // The new sub-category gets id 6 and is stored under parent 1, which is 主食.
        assertEquals("1", field(category("6"), "parent_id"));

        tapRow(sub, R.id.lv_message, 1, R.id.iv_edit);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("面条", ((EditText) dialog.findViewById(R.id.classname)).getText().toString());
        ((EditText) dialog.findViewById(R.id.classname)).setText("拉面");
        ((EditText) dialog.findViewById(R.id.number)).setText("4");
        dialogClick(R.id.positiveButton);
        // The list follows orderby, so renaming 面条 to 拉面 with sort 4 moves it behind 炒饭.
        waitUntil(() -> subs(sub).equals(Arrays.asList("米饭 1", "炒饭 3", "拉面 4")));
        assertEquals("修改成功", lastToast());
        tapRow(sub, R.id.lv_message, 0, R.id.iv_edit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.classname)).setText(" ");
        dialogClick(R.id.positiveButton);
        waitUntil(() -> "请输入分类名称".equals(lastToast())); // the refusal, not 修改成功

        // tv_editor switches the screen to selection mode, and deleting with nothing chosen is
        // refused.
        click(sub, R.id.tv_editor);
        click(sub, R.id.tv_delete);
        assertEquals("未选择需要删除的分类", lastToast());
        ((ListView) sub.findViewById(R.id.lv_message)).performItemClick(null, 2, 2);
        // Index 2 is 拉面, formerly 面条 (id 5), and deleting asks for confirmation in a second
        // dialog.
        click(sub, R.id.tv_delete);
        dialogClick(R.id.positiveButton);
        waitUntil(() -> subs(sub).equals(Arrays.asList("米饭 1", "炒饭 3")));
        assertEquals("删除成功", lastToast());
        assertNull(category("5"));
        // Deleting the sub-category also drops its product 牛肉面, leaving three products.
        assertEquals(3, server.db().getAsJsonArray("products").size());
        assertFalse(server.db().getAsJsonArray("products").toString().contains("牛肉面"));

        // Renaming the parent directly in the backend shows whether the list reloads after the
        // sub-category screen returns.
        category("1").addProperty("title", "主食类");
        click(sub, R.id.title_back);
        assertTrue(sub.isFinishing());
        // The back button finishes with repair set to true, and the list answers that by
        // reloading.
        assertTrue(shadowOf(sub).getResultIntent().getBooleanExtra("repair", false));
        shadowOf(cats).receiveResult(opened.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        expect(cats, "主食类 全天展示", "小吃 10:00-14:00", "饮品 不展示");
    }

    @Test
    public void subCategoryAddAfterAFailedLoad() {
        loggedIn();
        // This base URL is not the test backend, so the initial sub-category load fails.
        Api.BASE_URL = "http://127.0.0.1:1/";
        SubclassCategoryManagerActivity sub = start(SubclassCategoryManagerActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), SubclassCategoryManagerActivity.class).putExtra("cate_id", "1"));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits for the failed load to close its progress dialog before pointing the app back at
        // the backend.
        waitUntil(() -> !progress.isShowing());
        Api.BASE_URL = server.url();
        click(sub, R.id.iv_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.classname)).setText("炒饭");
        ((EditText) dialog.findViewById(R.id.number)).setText("3");
        dialogClick(R.id.positiveButton);
        // After the add, the list shows both stored sub-categories as well as the new one, so
        // adding reloads the full list even after a failed first load.
        waitUntil(() -> subs(sub).equals(Arrays.asList("米饭 1", "面条 2", "炒饭 3")));
    }
}

/*
 * Drives the shop's product screens through Robolectric the way a user would, then checks both
 * what each screen shows and what the backend server's JSON db holds afterwards. openProducts
 * walks from the shop tab to the product list and waits for its three on-sale products, and most
 * tests continue from there. The helpers read adapter titles, click a view inside a freshly built
 * row, look products up in the server db, tap text in a dialog, open the category picker and push
 * a picture through the image picker's result. Tests edit the server db directly to set up cases,
 * and reassign Api.BASE_URL to make a request fail.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products of the shop: browse, shelve, search, add/edit/delete, attributes and specs, against the stand-in. */
public class ProductTest extends AppTestBase {

    /** Shop tab → 商品管理 tile → product row: the product list as a user reaches it. */
    private OutDeliverProductManagerActivity openProducts() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_shop);
        ProductManagerActivity menu = start(ProductManagerActivity.class, tapShopTile(main, 0));
        click(menu, R.id.ll_product_manager);
        OutDeliverProductManagerActivity list = start(OutDeliverProductManagerActivity.class, nextStarted(menu));
        // The default on-sale list, in this order; the tests below rely on these positions, and
        // from what they assert 宫保鸡丁饭, 牛肉面 and 炸春卷 are products 1, 2 and 3, with the off-shelf 酸梅汤
        // as product 4.
        expect(list, "宫保鸡丁饭", "牛肉面", "炸春卷");
        return list;
    }

    private static List<String> titles(Activity a) {
        ListView list = a.findViewById(R.id.list_view);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items rather than drawn rows, so the check does not depend on the
        // ListView having laid anything out; each item must be an Item or the cast throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Item) list.getAdapter().getItem(i)).title);
        return titles;
    }

    private static void expect(Activity a, String... titles) {
        // List equality means order and count must both match; called with no titles it waits for
        // an empty list.
        waitUntil(() -> titles(a).equals(Arrays.asList(titles)));
    }

    /** Clicks the view with this id in the list row at position. */
    private static void row(Activity a, int listId, int position, int id) {
        ListView list = a.findViewById(listId);
        // getView with a null convertView binds a new row to that position, so the click reaches
        // the adapter's listeners for exactly that item even when the row is not on screen.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        // The condition holds from the start, so this wait ends on its first check.
        waitUntil(() -> true);
    }

    private static JsonObject product(String id) {
        // Scans the live "products" array and returns the element itself, so later reads see what
        // the app has changed since, and edits made here reach the server; null when no product
        // has that id.
        for (Object o : server.db().getAsJsonArray("products"))
            if (((JsonObject) o).get("product_id").getAsString().equals(id)) return (JsonObject) o;
        return null;
    }

    private static String field(JsonObject o, String key) {
        // JsonObject.get returns null for a missing key, so asking for an absent field throws
        // instead of giving an empty string.
        return o.get(key).getAsString();
    }

    private static void tapText(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
        waitUntil(() -> true);
    }

    /** The product form's category picker, once its categories are in. */
    private static Dialog categoryPicker(Activity a) {
        click(a, R.id.tv_classify);
        // The dialog shows before its categories arrive, so the wait also requires the 主食 entry to
        // be present before any caller taps in it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "主食") != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A picture in the album, picked through the photo sheet's 从相册选择 and the picker screen. */
    private static void pickFromAlbum(Activity a, int photoId, String name) throws Exception {
        // An 8×8 PNG written to the public Pictures folder gives the selector screen a picture to
        // list; position 0 below is expected to be that file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, photoId);
        tapText(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent pick = nextStarted(a);
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick);
        find(picker.getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Robolectric does not pass results between activities on its own, so the picker's result
        // code and intent are handed to the form here, as the system would on return.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void browseByCategoryShelfAndSalesAndNextPage() {
        OutDeliverProductManagerActivity list = openProducts();
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        View first = rows.getAdapter().getView(0, null, rows);
        // The type column joins the product's categories with commas.
        assertEquals("主食,米饭", ((TextView) first.findViewById(R.id.tv_product_type)).getText().toString());
        assertEquals("已上架", ((TextView) first.findViewById(R.id.tv_shelve_btn)).getText().toString());
        click(list, R.id.ll_sale);
        // Sorting by sales puts 炸春卷 first; the second click at 160 gives the reverse order.
        expect(list, "炸春卷", "牛肉面", "宫保鸡丁饭");

        click(list, R.id.orderby_layout);
        // The shelf popup's list is captured once and reused at 133, which works because reopening
        // shows the same content view.
        ListView shelf = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.orderby_list);
        shelf.performItemClick(null, 1, 1);
        // Choice 1 is the off-shelf list, so only 酸梅汤 shows and the header reads 未上架; choice 0 at
        // 133 brings back the on-sale list, still in sales order.
        expect(list, "酸梅汤");
        assertEquals("未上架", text(list, R.id.orderby));
        click(list, R.id.orderby_layout);
        shelf.performItemClick(null, 0, 0);
        expect(list, "炸春卷", "牛肉面", "宫保鸡丁饭");

        click(list, R.id.classify_layout);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView left = pop.findViewById(R.id.left_list), right = pop.findViewById(R.id.right_list);
        // The left column has 4 entries; left entry 1 has two sub-categories and right entry 1
        // narrows the list to 牛肉面 with the header set to 面条, left entry 2 filters to 炸春卷 with no
        // right-hand pick, and entry 0 shows all three again.
        assertEquals(4, left.getAdapter().getCount());
        left.performItemClick(null, 1, 1);
        assertEquals(2, right.getAdapter().getCount());
        right.performItemClick(null, 1, 1);
        expect(list, "牛肉面");
        assertEquals("面条", text(list, R.id.classify));
        click(list, R.id.classify_layout);
        left.performItemClick(null, 2, 2);
        expect(list, "炸春卷");
        click(list, R.id.classify_layout);
        left.performItemClick(null, 0, 0);
        expect(list, "炸春卷", "牛肉面", "宫保鸡丁饭");

        JsonArray products = server.db().getAsJsonArray("products");
        // Ten copies of product 3 with ids 10–19, titles 加0–加9 and sales 50–59 go into the live
        // array, so the next load sees 13 on-sale products, more than one page of 10.
        for (int i = 0; i < 10; i++) {
            JsonObject p = product("3").deepCopy();
            p.addProperty("product_id", "" + (10 + i));
            p.addProperty("title", "加" + i);
            p.addProperty("sales", "" + (50 + i));
            products.add(p);
        }
        click(list, R.id.ll_sale);
        // The second sales click flips the order: 宫保鸡丁饭 now leads and 炸春卷, lowest in sales, ends,
        // with 加9 down to 加0 between them, so page two holds 加1, 加0 and 炸春卷.
        waitUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("宫保鸡丁饭"));
        View pull = list.findViewById(R.id.refresh_layout);
        // The footer's LoadingView going GONE is waited on at 168 as the sign that the failing
        // load-more attempt is over.
        View loading = find(pull, LoadingView.class, null);
        Api.BASE_URL = "http://127.0.0.1:1/"; // the first load-more fails
        long t = SystemClock.uptimeMillis();
        // A touch down followed by scrolling the list to its end starts load-more against the dead
        // address.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        while (rows.canScrollVertically(1)) rows.scrollListBy(100);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        Api.BASE_URL = server.url();
        // A down then a drag from y 200 to 100 is an upward pull at the bottom, asking for the
        // next page again now that the real server is back.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        waitUntil(() -> titles(list).size() == 13);
        // Positions 11 and 12 being 加0 and 炸春卷 show the retry fetched page two itself, rather than
        // skipping it or repeating page one.
        assertEquals(Arrays.asList("加0", "炸春卷"), titles(list).subList(11, 13));
    }

    @Test
    public void shelveOneAndBatch() {
        OutDeliverProductManagerActivity list = openProducts();
        // tv_two in row 1 takes 牛肉面 (product 2) off the shelf, so it leaves the on-sale list.
        row(list, R.id.list_view, 1, R.id.tv_two);
        expect(list, "宫保鸡丁饭", "炸春卷");
        assertEquals("0", field(product("2"), "is_onsale"));
        assertEquals("修改成功", lastToast());

        // ll_product_manager switches the list into batch mode, whose action reads 下架 for on-sale
        // products.
        click(list, R.id.ll_product_manager);
        assertEquals("下架", text(list, R.id.tv_shelve_status));
        click(list, R.id.ll_group_status);
        // With nothing selected the batch action only shows a toast; the row click that follows
        // selects rather than opens, and row 1 is now 炸春卷 (product 3) since the list shrank.
        assertEquals("没有选中需要上下架的", lastToast());
        ((ListView) list.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        click(list, R.id.ll_group_status);
        expect(list, "宫保鸡丁饭");
        assertEquals("0", field(product("3"), "is_onsale"));
        assertEquals("1", field(product("1"), "is_onsale"));

        click(list, R.id.orderby_layout);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.orderby_list)).performItemClick(null, 1, 1);
        // The off-shelf list holds products 2, 3 and 4, and the batch action label turns to 上架.
        expect(list, "牛肉面", "炸春卷", "酸梅汤");
        click(list, R.id.ll_product_manager);
        assertEquals("上架", text(list, R.id.tv_shelve_status));
        click(list, R.id.ll_all_select);
        click(list, R.id.ll_group_status);
        // Select-all plus the batch action empties the off-shelf list and leaves all four products
        // on sale.
        expect(list);
        for (String id : new String[]{"1", "2", "3", "4"}) assertEquals("1", field(product(id), "is_onsale"));
    }

    @Test
    public void searchByName() {
        OutDeliverProductManagerActivity list = openProducts();
        click(list, R.id.right_second_tv);
        SearchProductManagerActivity search = start(SearchProductManagerActivity.class, nextStarted(list));
        EditText term = (EditText) search.findViewById(R.id.et_order_num);
        // Focus is set on the box and recorded as the activity's current focus, as on a device
        // before the keyboard's search key is pressed.
        term.requestFocus();
        shadowOf(search).setCurrentFocus(term);
        // An empty term gets a toast and no search.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品名称", lastToast());
        term.setText("面");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "面" matches only 牛肉面 and hides the no-data view; "饭" then matches only 宫保鸡丁饭, and "汉堡"
        // matches nothing, leaving an empty list with the no-data view shown.
        expect(search, "牛肉面");
        assertEquals(View.GONE, search.findViewById(R.id.ll_no_data).getVisibility());
        term.setText("饭");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(search, "宫保鸡丁饭");
        term.setText("汉堡");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void addEditAndDeleteProduct() throws Exception {
        OutDeliverProductManagerActivity list = openProducts();
        click(list, R.id.ll_add_product);
        Intent addIntent = nextStarted(list);
        AddOutDeliverProductActivity add = start(AddOutDeliverProductActivity.class, addIntent);
        // The add form hides the delete button, and an empty form is refused with a toast before
        // any request.
        assertEquals(View.GONE, add.findViewById(R.id.bt_delete).getVisibility());
        click(add, R.id.right_tv);
        assertEquals("请将信息补充完整", lastToast());

        type(add, R.id.et_product_name, "鱼香肉丝饭");
        type(add, R.id.et_price, "19.5");
        type(add, R.id.et_stock, "40");
        // Picker taps select categories in order, and the saved cate_ids at 257 follow that order,
        // so 主食, 米饭, 小吃 become "1,4,2".
        Dialog cates = categoryPicker(add);
        tapText(cates, "主食");
        tapText(cates, "米饭");
        tapText(cates, "小吃");
        click(cates.findViewById(R.id.tv_confirm));
        assertEquals("主食,米饭,小吃", text(add, R.id.tv_classify));
        pickFromAlbum(add, R.id.iv_add_photo, "dish.png");
        click(add, R.id.right_tv);
        // The form finishes itself once the save succeeds, with RESULT_OK set.
        waitUntil(add::isFinishing);
        assertEquals("添加成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new product gets id 5, next after the four in the db, and is on sale by default.
        JsonObject made = product("5");
        assertEquals("鱼香肉丝饭", field(made, "title"));
        assertEquals("19.5", field(made, "price"));
        assertEquals("40", field(made, "sale_sku"));
        assertEquals("1,4,2", field(made, "cate_ids"));
        assertEquals("1", field(made, "is_onsale"));
        // The album file is stored under the server's /attachs/ path, keeping its file name at the
        // end.
        assertTrue(field(made, "photo").startsWith(server.base() + "/attachs/") && field(made, "photo").endsWith("dish.png"));

        // The list reloads on the add form's result, handed over by hand here, and the new product
        // appears last, at position 3.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        expect(list, "宫保鸡丁饭", "牛肉面", "炸春卷", "鱼香肉丝饭");
        // tv_three in a row opens the form in edit mode with that product filled in.
        row(list, R.id.list_view, 3, R.id.tv_three);
        Intent editIntent = nextStarted(list);
        AddOutDeliverProductActivity edit = start(AddOutDeliverProductActivity.class, editIntent);
        assertEquals("鱼香肉丝饭", text(edit, R.id.et_product_name));
        // Confirming the picker without any tap keeps the categories the product already has.
        click(categoryPicker(edit).findViewById(R.id.tv_confirm));
        assertEquals("主食,米饭,小吃", text(edit, R.id.tv_classify));
        type(edit, R.id.et_price, "21");
        // Unchecking cb_onsale saves is_onsale as 0, while the untouched photo is kept, as 277
        // checks.
        click(edit, R.id.cb_onsale);
        click(edit, R.id.right_tv);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals("21", field(product("5"), "price"));
        assertEquals("0", field(product("5"), "is_onsale"));
        assertEquals("1,4,2", field(product("5"), "cate_ids"));
        assertEquals(field(made, "photo"), field(product("5"), "photo"));

        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        // After the edit's result the list reloads and product 5, now off shelf, leaves it.
        expect(list, "宫保鸡丁饭", "牛肉面", "炸春卷");
        click(list, R.id.orderby_layout);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.orderby_list)).performItemClick(null, 1, 1);
        // The off-shelf list shows 酸梅汤 then 鱼香肉丝饭, so row 1 is product 5.
        expect(list, "酸梅汤", "鱼香肉丝饭");
        row(list, R.id.list_view, 1, R.id.tv_three);
        AddOutDeliverProductActivity del = start(AddOutDeliverProductActivity.class, nextStarted(list));
        // Delete asks for confirmation in a dialog; the request goes out on its positive button.
        click(del, R.id.bt_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitUntil(del::isFinishing);
        assertEquals("删除成功", lastToast());
        assertNull(product("5"));
    }

    @Test
    public void refusedSaveShowsTheServerMessageAndStaysOpen() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOutDeliverProductActivity.class);
        // Each start copies the base intent with its own "types" extra: "add" here, "repair" for
        // editing below.
        AddOutDeliverProductActivity add = start(AddOutDeliverProductActivity.class, new Intent(intent).putExtra("types", "add"));
        type(add, R.id.et_product_name, "汤");
        // A price of "1.2.3" is sent and refused by the server; its message is shown, the form
        // stays open and the product count stays at 4.
        type(add, R.id.et_price, "1.2.3");
        click(add, R.id.right_tv);
        waitUntil(() -> "价格不正确".equals(lastToast()));
        assertFalse(add.isFinishing());
        assertEquals(4, server.db().getAsJsonArray("products").size());

        // Product 9 is not in the db, so saving this edit is refused with 商品不存在 and the form stays
        // open.
        Item gone = new Item();
        gone.product_id = "9";
        gone.title = "旧汤";
        gone.price = "3";
        AddOutDeliverProductActivity edit = start(AddOutDeliverProductActivity.class,
                new Intent(intent).putExtra("types", "repair").putExtra("item", gone));
        click(edit, R.id.right_tv);
        waitUntil(() -> "商品不存在".equals(lastToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void attributesFromTheRowAction() {
        OutDeliverProductManagerActivity list = openProducts();
        // tv_four in row 0 opens the attribute screen for product 1.
        row(list, R.id.list_view, 0, R.id.tv_four);
        Intent intent = nextStarted(list);
        assertEquals("1", intent.getStringExtra("product_id"));
        AddAttributeActivity attrs = start(AddAttributeActivity.class, intent);
        type(attrs, R.id.et_attr, "微辣");
        click(attrs, R.id.bt_add);
        type(attrs, R.id.et_attr, "少饭");
        click(attrs, R.id.bt_add);
        type(attrs, R.id.et_attr, "微辣");
        // Adding 微辣 a second time adds nothing, so two attributes remain.
        click(attrs, R.id.bt_add);
        ListView shown = (ListView) attrs.findViewById(R.id.list_view);
        assertEquals(2, shown.getAdapter().getCount());

        // A new screen for the same product lists the attributes added before, in order, so they
        // outlive the activity.
        ListView again = (ListView) start(AddAttributeActivity.class, intent).findViewById(R.id.list_view);
        assertEquals("少饭", again.getAdapter().getItem(1));
        // Clicking an attribute removes it.
        again.performItemClick(null, 0, 0);
        assertEquals(1, again.getAdapter().getCount());
        // Attributes are kept per product_id; product 2 has none.
        ListView other = (ListView) start(AddAttributeActivity.class, new Intent(intent).putExtra("product_id", "2")).findViewById(R.id.list_view);
        assertEquals(0, other.getAdapter().getCount());
    }

    private static List<String> specs(Activity a) {
        List<String> names = new ArrayList<>();
        ListView list = a.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Item item = (Item) list.getAdapter().getItem(i);
            // sale_type 1 carries a stock count, as in "大份 26 1:20", and 0 leaves the count empty,
            // as in "小份 20 0:".
            names.add(item.spec_name + " " + item.price + " " + item.sale_type + ":" + item.sale_sku);
        }
        return names;
    }

    @Test
    public void specsListAddEditDelete() throws Exception {
        OutDeliverProductManagerActivity list = openProducts();
        // tv_one in row 0 opens the specs of product 1, titled with its name.
        row(list, R.id.list_view, 0, R.id.tv_one);
        SpecificationActivity specsScreen = start(SpecificationActivity.class, nextStarted(list));
        waitUntil(() -> specs(specsScreen).equals(Arrays.asList("大份 26 1:20", "小份 20 0:")));
        assertEquals("宫保鸡丁饭", text(specsScreen, R.id.title_name));

        click(specsScreen, R.id.ll_bottom);
        AddSpecificationActivity add = start(AddSpecificationActivity.class, nextStarted(specsScreen));
        type(add, R.id.ed_product_name, "加蛋");
        type(add, R.id.et_price, "25");
        type(add, R.id.et_group_price, "2");
        // tv_customer_store picks a set stock, which makes the stock field required, so the save
        // is refused until et_ku_num is filled.
        click(add, R.id.tv_customer_store);
        click(add, R.id.right_tv);
        assertEquals("请将信息补充完整", lastToast());
        type(add, R.id.et_ku_num, "8");
        click(add, R.id.iv_add_photo);
        tapText(ShadowDialog.getLatestDialog(), "拍照");
        Intent camera = nextStarted(add);
        // The camera intent carries the output file's Uri; the test writes a JPEG there, as a
        // camera app would, and returns RESULT_OK with no data since the file is the result.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        click(add, R.id.right_tv);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", lastToast());
        waitUntil(() -> specs(specsScreen).equals(Arrays.asList("大份 26 1:20", "小份 20 0:", "加蛋 25 1:8")));
        // The new spec is third in the db's specs array, and et_group_price was saved as
        // package_price.
        JsonObject made = server.db().getAsJsonArray("specs").get(2).getAsJsonObject();
        assertEquals("2", field(made, "package_price"));
        assertTrue(field(made, "spec_photo").endsWith(shot.getName()));

        row(specsScreen, R.id.list_view, 2, R.id.tv_edit);
        AddSpecificationActivity edit = start(AddSpecificationActivity.class, nextStarted(specsScreen));
        assertEquals("8", text(edit, R.id.et_ku_num));
        // tv_infinity_store switches to unlimited stock, so the row reads "加蛋 24 0:" with the
        // count cleared.
        click(edit, R.id.tv_infinity_store);
        type(edit, R.id.et_price, "24");
        click(edit, R.id.right_tv);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", lastToast());
        waitUntil(() -> specs(specsScreen).get(2).equals("加蛋 24 0:"));
        // The edit leaves spec_photo as it was.
        assertEquals(made.get("spec_photo"), server.db().getAsJsonArray("specs").get(2).getAsJsonObject().get("spec_photo"));

        // tv_delete removes the spec at once, with no confirmation dialog, from both the list and
        // the db.
        row(specsScreen, R.id.list_view, 0, R.id.tv_delete);
        waitUntil(() -> specs(specsScreen).equals(Arrays.asList("小份 20 0:", "加蛋 24 0:")));
        assertEquals(2, server.db().getAsJsonArray("specs").size());
        assertEquals("删除成功", lastToast());
    }

    /**
     * Clicks a view held directly, such as one inside a dialog, followed by the same
     * immediately-true wait as the other helpers.
     */
    private static void click(View view) {
        view.performClick();
        waitUntil(() -> true);
    }
}

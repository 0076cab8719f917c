/*
 * Exercises the shop-settings screens under Robolectric by launching each activity, typing and
 * clicking as a user would, then reading what the backend recorded through shop() and server.db().
 * Dialog choices go through choose. Image input goes through pickFromAlbum or takePhoto, which
 * answer the screen's request with a small generated image. Every test calls loggedIn() before
 * launching a screen. Several tests change backend records first (removing verify_info, setting
 * pei_type, seeding albums) so the screens load that state instead of the seeded one.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop settings: the hub, basic info and logo, albums, identity and licences, against the backend stand-in. */
public class ShopSettingTest extends AppTestBase {

    /**
     * Opens the settings hub and waits until the withdraw row shows the seeded balance of
     * 1,000.00, which marks that the shop data has reached the screen before any row is read.
     */
    private static ShopSettingActivity settings() {
        ShopSettingActivity settings = start(ShopSettingActivity.class);
        waitUntil(() -> text(settings, R.id.tv_withdraw).contains("1,000.00"));
        return settings;
    }

    /** Clicks the row with this text in the latest dialog: a choice sheet, or a picker list then its confirm. */
    private static void choose(String row) {
        // Only the most recent dialog is searched, so choose must follow the click that opened it.
        // A ListView means a picker: every item equal to row is clicked, then row becomes the
        // confirm label so confirm is pressed. A row missing from the list still presses confirm.
        // Without a list, the sheet's row text itself is clicked.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root, ListView.class, null);
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++)
                if (row.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
            row = "确定";
        }
        find(root, TextView.class, row).performClick();
        waitUntil(() -> true);
    }

    /** A small image file, as the camera or gallery would leave one. */
    private static String image(String name) throws IOException {
        // Writes an 8 by 8 all-black PNG into the app cache directory; calling again with the same
        // name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Picks the file through the sheet's album choice and the image selector screen. */
    private static void pickFromAlbum(Activity activity, String path) {
        choose(activity.getString(R.string.从相册选择));
        Intent picker = nextStarted(activity);
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The selector is answered with its own intent, so the activity gets back the request code
        // it used; the chosen path returns as a one-element select_result list.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(path))));
    }

    /** Takes a photo through the sheet's camera choice: the camera writes the file the intent names. */
    private static void takePhoto(Activity activity) throws IOException {
        choose(activity.getString(R.string.拍照));
        Intent camera = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries null data, so the screen must read the photo from the
        // EXTRA_OUTPUT file it named; the test writes a JPEG there before delivering RESULT_OK.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads into one 65536-byte buffer. The loop ends when read returns -1 at end of
            // stream, or 0 once the buffer is full, so longer bodies stop at 64 KiB; callers only
            // check that some bytes came back.
            byte[] b = new byte[1 << 16];
            int n = 0;
            for (int r; (r = in.read(b, n, b.length - n)) > 0; ) n += r;
            return Arrays.copyOf(b, n);
        }
    }

    @Test
    public void shopTabOpensSettingsWhichReachEachScreen() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_shop);
        // The shop tab's tile at index 1 must launch the settings hub.
        assertEquals(ShopSettingActivity.class.getName(), tapShopTile(main, 1).getComponent().getClassName());

        ShopSettingActivity settings = settings();
        assertTrue(text(settings, R.id.tv_identity).contains(settings.getString(R.string.认证通过)));
        // Each pair is a hub row id and the screen its click must start; the loop clicks them in
        // turn on the same hub instance.
        Object[][] rows = {{R.id.tv_basic_info, ShopBasicInfoActivity.class}, {R.id.tv_album, AlbumManagerActivity.class},
                {R.id.tv_identity, IdentityVerifyActivity.class}, {R.id.tv_business_license, BusinessLicenseActivity.class},
                {R.id.tv_catering_license, CateringLicenseActivity.class}, {R.id.tv_print, PrintSetActivity.class},
                {R.id.tv_customer, CustomerManagerActivity.class}, {R.id.tv_withdraw, WithdrawActivity.class}};
        for (Object[] row : rows) {
            click(settings, (Integer) row[0]);
            Intent next = nextStarted(settings);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Splitting the withdraw row on two spaces puts the amount at index 1, for example
            // "1,000.00" after the label, and that text must be passed unchanged as the money
            // extra.
            if (row[1] == WithdrawActivity.class) assertEquals(text(settings, R.id.tv_withdraw).split("  ")[1], next.getStringExtra("money"));
            // The identity row hands over the loaded Verify object, carrying the seeded holder
            // name.
            if (row[1] == IdentityVerifyActivity.class) assertEquals("张三", ((Verify) next.getSerializableExtra("verify")).id_name);
        }
    }

    @Test
    public void editBasicInfoAndLogoThenReopen() throws IOException {
        loggedIn();
        ShopBasicInfoActivity info = start(ShopBasicInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_shop_name).equals("小馆"));
        assertEquals("09:00-21:00", text(info, R.id.tv_send_time));
        // A name of a single space counts as missing, so commit only shows the incomplete-info
        // toast.
        type(info, R.id.tv_shop_name, " ");
        click(info, R.id.bt_commit);
        assertEquals(info.getString(R.string.请将信息补充完整), lastToast());

        type(info, R.id.tv_shop_name, "新小馆");
        type(info, R.id.tv_service_mobile, "13900000009");
        type(info, R.id.et_declare, "今日特价");
        click(info, R.id.ll_pay_type);
        choose(info.getString(R.string.仅支持在线支付));
        click(info, R.id.ll_order_time);
        choose("5" + info.getString(R.string.天));
        // This toggle is accepted because self-pickup is already on in the seeded shop; the saved
        // is_ziti 1 and zero_ziti 1 below confirm it, unlike zeroSelfPickupNeedsSelfPickup, which
        // turns self-pickup off first.
        click(info, R.id.tb_zero_ziti);
        click(info, R.id.ll_send_time);
        assertEquals(SetSendTimeActivity.class.getName(), nextStarted(info).getComponent().getClassName());

        String logo = image("logo.png");
        // Bytes are taken before the upload and compared after commit, showing the upload leaves
        // the picked file as it was.
        byte[] picked = Files.readAllBytes(new File(logo).toPath());
        click(info, R.id.iv_shop_tag);
        pickFromAlbum(info, logo);
        // Tapping the logo again, now that one is set, reopens the sheet; its preview must show
        // the local path, not an uploaded URL.
        click(info, R.id.iv_shop_tag);
        choose(info.getString(R.string.预览));
        Intent preview = nextStarted(info);
        assertEquals(LookLocalImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(logo), preview.getStringArrayListExtra("pics"));
        // Launching the preview only checks that it starts with that intent.
        start(LookLocalImageActivity.class, preview);

        click(info, R.id.bt_commit);
        waitUntil(info::isFinishing);
        assertEquals(info.getString(R.string.保存成功), lastToast());
        JsonObject shop = shop();
        // Keys are the backend's own, spelling delcare included; cate_id 1 is not edited on this
        // screen, so it must come through the save unchanged.
        String[][] saved = {{"title", "新小馆"}, {"phone", "13900000009"}, {"delcare", "今日特价"}, {"online_pay", "1"},
                {"is_daofu", "0"}, {"yuyue_day", "5"}, {"is_ziti", "1"}, {"zero_ziti", "1"}, {"cate_id", "1"}};
        for (String[] kv : saved) assertEquals(kv[0], kv[1], shop.get(kv[0]).getAsString());
        assertArrayEquals(picked, Files.readAllBytes(new File(logo).toPath()));
        // After saving, the logo field holds a URL that the backend must actually serve.
        assertTrue(served(shop.get("logo").getAsString()).length > 0);

        // A new instance loads from the backend again, so these fields prove a round trip and not
        // leftover view state.
        ShopBasicInfoActivity again = start(ShopBasicInfoActivity.class);
        waitUntil(() -> text(again, R.id.tv_shop_name).equals("新小馆"));
        assertEquals("13900000009", text(again, R.id.tv_service_mobile));
        assertEquals(again.getString(R.string.仅支持在线支付), text(again, R.id.tv_pay_type));
        assertEquals("5" + again.getString(R.string.天), text(again, R.id.tv_order_time));
        assertEquals("今日特价", text(again, R.id.et_declare));
    }

    @Test
    public void albumsListUploadViewAndDelete() throws IOException {
        loggedIn();
        AlbumManagerActivity albums = start(AlbumManagerActivity.class);
        click(albums, R.id.ll_evi_album);
        Intent open = nextStarted(albums);
        // The evidence album opens as type "1"; the product album opened later shows another type,
        // so its grid does not gain this upload.
        assertEquals("1", open.getStringExtra("type"));
        EviAlbumActivity evi = start(EviAlbumActivity.class, open);
        GridView grid = (GridView) evi.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null);
        // With no stored photos the grid still has one cell, the add cell, so tapping position 0
        // opens the image sheet. Since position 0 later opens a preview, the uploaded photo comes
        // before that cell, giving a count of 2.
        assertEquals(1, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        pickFromAlbum(evi, image("room.png"));
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(evi.getString(R.string.上传图片成功), lastToast());
        JsonArray stored = server.db().getAsJsonArray("albums");
        assertEquals("1", stored.get(0).getAsJsonObject().get("type").getAsString());

        click(albums, R.id.ll_product_album);
        EviAlbumActivity products = start(EviAlbumActivity.class, nextStarted(albums));
        GridView productGrid = (GridView) products.findViewById(R.id.grid_view);
        waitUntil(() -> productGrid.getAdapter() != null);
        assertEquals(1, productGrid.getAdapter().getCount());

        // The evidence grid is driven again while the product screen is also open.
        grid.performItemClick(null, 0, 0);
        choose(evi.getString(R.string.预览));
        Intent look = nextStarted(evi);
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        // Unlike the logo preview, this one receives the photo URL stored by the backend.
        assertEquals(stored.get(0).getAsJsonObject().get("photo").getAsString(), look.getStringArrayListExtra("pics").get(0));
        start(LookImageActivity.class, look);

        // title_right puts the grid into check mode; deleting with nothing checked only shows a
        // toast.
        click(evi, R.id.title_right);
        click(evi, R.id.tv_bottom);
        assertEquals(evi.getString(R.string.没有选中需要删除的照片), lastToast());
        grid.performItemClick(null, 0, 0);
        click(evi, R.id.tv_bottom);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        // Deleting the only photo leaves the add cell alone and an empty albums array.
        assertEquals(0, server.db().getAsJsonArray("albums").size());
    }

    @Test
    public void zeroSelfPickupNeedsSelfPickup() {
        loggedIn();
        ShopBasicInfoActivity info = start(ShopBasicInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_shop_name).equals("小馆"));
        click(info, R.id.tb_ziti);
        click(info, R.id.tb_zero_ziti);
        assertEquals("请先开启自提", lastToast());
        assertFalse(((ToggleButton) info.findViewById(R.id.tb_zero_ziti)).isChecked());
        click(info, R.id.bt_commit);
        waitUntil(info::isFinishing);
        assertEquals("0", shop().get("is_ziti").getAsString());
        assertEquals("0", shop().get("zero_ziti").getAsString());
    }

    @Test
    public void albumDeletesOnlyTheCheckedPhotosOfItsType() {
        loggedIn();
        JsonArray stored = new JsonArray();
        // Three photos of type 1 and one of type 2; the type-1 screen shows its three plus the add
        // cell, hence a count of 4.
        for (String[] p : new String[][]{{"1", "1"}, {"2", "1"}, {"3", "1"}, {"4", "2"}}) {
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_id", p[0]);
            photo.addProperty("shop_id", "1");
            photo.addProperty("type", p[1]);
            photo.addProperty("photo", server.base() + "/upload/none.png");
            stored.add(photo);
        }
        // The array is stored by reference, so stored is read at the end to see what the backend
        // kept.
        server.db().add("albums", stored);
        EviAlbumActivity evi = start(EviAlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EviAlbumActivity.class).putExtra("type", "1"));
        GridView grid = (GridView) evi.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        click(evi, R.id.title_right);
        // In check mode, positions 0 and 2 check photos 1 and 3.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        click(evi, R.id.tv_bottom);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // After the deletion a tap opens a dialog instead of checking a photo, so the screen has
        // left check mode.
        grid.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, stored.size());
        assertEquals("2", stored.get(0).getAsJsonObject().get("photo_id").getAsString());
        // Photo 2 was not checked and photo 4 is of type 2, so only photos 1 and 3 are gone.
        assertEquals("4", stored.get(1).getAsJsonObject().get("photo_id").getAsString());
    }

    @Test
    public void submitIdentityAndLicencesWithPhotosThenReview() throws IOException {
        loggedIn();
        ShopSettingActivity approved = settings();
        // With the seeded approved verification, the identity screen shows the stored name and the
        // approved label, and disables both the name field and the button.
        click(approved, R.id.tv_identity);
        IdentityVerifyActivity readOnly = start(IdentityVerifyActivity.class, nextStarted(approved));
        assertEquals("张三", text(readOnly, R.id.et_name));
        assertEquals(readOnly.getString(R.string.认证通过), text(readOnly, R.id.bt_keep));
        assertFalse(readOnly.findViewById(R.id.et_name).isEnabled() || readOnly.findViewById(R.id.bt_keep).isEnabled());

        // Without verify_info a freshly opened hub leads to an editable identity form.
        shop().remove("verify_info");
        ShopSettingActivity settings = settings();
        click(settings, R.id.tv_identity);
        IdentityVerifyActivity identity = start(IdentityVerifyActivity.class, nextStarted(settings));
        type(identity, R.id.et_name, "李四");
        type(identity, R.id.et_id_card_num, "110101199202021234");
        click(identity, R.id.fL_add_my_photo);
        pickFromAlbum(identity, image("me.png"));
        click(identity, R.id.bt_keep);
        // Both identity photos are required; with only the personal photo, saving is refused.
        assertEquals(identity.getString(R.string.请将信息补充完整), lastToast());
        click(identity, R.id.fl_add_shop_photo);
        takePhoto(identity);
        click(identity, R.id.bt_keep);
        waitUntil(identity::isFinishing);

        click(settings, R.id.tv_business_license);
        BusinessLicenseActivity business = start(BusinessLicenseActivity.class, nextStarted(settings));
        type(business, R.id.et_business_num, "91110000123456789X");
        type(business, R.id.et_id_company, "李四餐饮");
        click(business, R.id.fL_add_my_photo);
        pickFromAlbum(business, image("yz.png"));
        click(business, R.id.bt_keep);
        waitUntil(business::isFinishing);
        // verify is still -1 after the identity and business screens; it is read again after the
        // catering screen, so the check relies on the backend updating this same object in place.
        JsonObject verify = shop().getAsJsonObject("verify_info");
        assertEquals("-1", verify.get("verify").getAsString());

        click(settings, R.id.tv_catering_license);
        CateringLicenseActivity catering = start(CateringLicenseActivity.class, nextStarted(settings));
        type(catering, R.id.et_catering_num, "JY11100000000099");
        click(catering, R.id.fL_add_my_photo);
        takePhoto(catering);
        click(catering, R.id.bt_keep);
        waitUntil(catering::isFinishing);
        assertEquals(catering.getString(R.string.提交成功), lastToast());

        assertEquals("0", verify.get("verify").getAsString());
        assertEquals("李四", verify.get("id_name").getAsString());
        // The four photo fields, filled across three screens, must each be served.
        for (String photo : new String[]{"id_photo", "shop_photo", "yz_photo", "cy_photo"})
            assertTrue(served(verify.get(photo).getAsString()).length > 0);
        // The hub refreshes the catering row to the in-review label; reopening it then shows the
        // submitted number with the button disabled.
        waitUntil(() -> text(settings, R.id.tv_catering_license).contains(settings.getString(R.string.认证中)));
        click(settings, R.id.tv_catering_license);
        CateringLicenseActivity pending = start(CateringLicenseActivity.class, nextStarted(settings));
        assertEquals("JY11100000000099", text(pending, R.id.et_catering_num));
        assertEquals(pending.getString(R.string.认证中), text(pending, R.id.bt_keep));
        assertFalse(pending.findViewById(R.id.bt_keep).isEnabled());
    }

    @Test
    public void payTypeRowsSaveTheirFlagsForOtherDeliveryTypes() {
        loggedIn();
        // pei_type is set before the screen loads, so the form opens for a different delivery type
        // than the seeded one.
        shop().addProperty("pei_type", "1");
        ShopBasicInfoActivity info = start(ShopBasicInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_shop_name).equals("小馆"));
        click(info, R.id.ll_pay_type);
        choose(info.getString(R.string.仅支持货到付款));
        click(info, R.id.bt_commit);
        waitUntil(info::isFinishing);
        // Choosing cash on delivery only saves online_pay 0 and is_daofu 1.
        assertEquals("0", shop().get("online_pay").getAsString());
        assertEquals("1", shop().get("is_daofu").getAsString());
    }

    @Test
    public void licencePhotoArrivesAfterTheScreenWasRecreatedDuringCapture() throws Exception {
        loggedIn();
        for (Class<? extends Activity> type : Arrays.asList(BusinessLicenseActivity.class, CateringLicenseActivity.class)) {
            // A controller is used instead of start because recreate needs it; setup runs create,
            // start and resume.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            click(screen.get(), R.id.fL_add_my_photo);
            choose(screen.get().getString(R.string.拍照));
            // The launch is taken from the for-result queue so its request code can be replayed on
            // the new instance.
            ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
            // recreate replaces the instance, so the result reaches an activity that never started
            // the camera; the photo path must be carried across, as the reflected myPhotopath
            // shows.
            screen.recreate();
            shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
            // getDeclaredField is read without setAccessible, so myPhotopath must not be private;
            // sharing this package makes package-private access enough.
            assertEquals(Arrays.asList(output.getPath()), type.getDeclaredField("myPhotopath").get(screen.get()));
        }
    }
}

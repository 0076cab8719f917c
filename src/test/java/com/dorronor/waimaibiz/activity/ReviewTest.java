/*
 * Tests the review list reached from the shop tab's third tile and the reply screen behind it,
 * reading the list through its adapter's data and checking the server's comments afterwards.
 * choose opens one of three filter menus, picks an entry and waits for the expected comment ids;
 * the filters stack, so a pick in one keeps the others in force. Replies are checked in the db, in
 * the list row's label, and against a second attempt.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ShopEvaluationAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The review list with its three filters, and replying to a review. */
public class ReviewTest extends AppTestBase {

    private static List<String> ids(EvalueManagerActivity list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data list, so the ids come in list order and compare as a string
        // such as "[2, 1, 3]".
        for (Item item : ((ShopEvaluationAdapter) ((ListView) list.findViewById(R.id.list_view)).getAdapter()).getDatas()) {
            ids.add(item.comment_info.comment_id);
        }
        return ids;
    }

    /** Opens a filter's menu and picks a choice, then waits for the list to show the expected reviews. */
    private static void choose(EvalueManagerActivity list, int menu, int choice, String expected) {
        click(list, menu);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.lv_view);
        choices.performItemClick(null, choice, choice);
        waitUntil(() -> ids(list).toString().equals(expected));
        // Picking an entry must also close the menu.
        assertFalse(popup.isShowing());
    }

    private static TextView row(EvalueManagerActivity list, int position, int id) {
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        // A new row bound to that position, not one drawn on screen.
        return listView.getAdapter().getView(position, null, listView).findViewById(id);
    }

    /** Opens the shop tab's 评价管理 tile (the grid takes clicks once the shop info is in). */
    private static EvalueManagerActivity openReviews() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_shop);
        return start(EvalueManagerActivity.class, tapShopTile(main, 2));
    }

    @Test
    public void listAndFilterReviewsByContentRatingAndReply() {
        EvalueManagerActivity list = openReviews();
        waitUntil(() -> ids(list).toString().equals("[2, 1, 3]"));
        assertEquals("张三", row(list, 1, R.id.tv_name).getText().toString());
        assertEquals("很好吃", row(list, 1, R.id.tv_content).getText().toString());
        assertEquals("回复评价", row(list, 1, R.id.tv_reply).getText().toString());
        // Row 1 (comment 1) still offers 回复评价, while row 2 (comment 3) is already replied.
        assertEquals("已回复", row(list, 2, R.id.tv_reply).getText().toString());

        choose(list, R.id.ll_satisfaction, 1, "[1]");
        assertEquals("满意", text(list, R.id.tv_satisfaction));
        choose(list, R.id.ll_satisfaction, 3, "[2]");
        choose(list, R.id.ll_satisfaction, 2, "[3]");
        // Satisfaction choice 0 clears that filter and restores the 满意程度 label.
        choose(list, R.id.ll_satisfaction, 0, "[2, 1, 3]");
        assertEquals("满意程度", text(list, R.id.tv_satisfaction));
        // Status 1 leaves only comment 3, the replied one, and status 2 the unreplied comments 2
        // and 1.
        choose(list, R.id.ll_status, 1, "[3]");
        choose(list, R.id.ll_status, 2, "[2, 1]");
        choose(list, R.id.ll_content, 1, "[1]");
        assertEquals("有内容", text(list, R.id.tv_content));
        // The content filter applies on top of status 2, so choice 0 gives [2, 1] rather than all
        // three.
        choose(list, R.id.ll_content, 0, "[2, 1]");
        assertEquals("有无内容", text(list, R.id.tv_content));
    }

    @Test
    public void openReviewAndReplyMarksItReplied() {
        EvalueManagerActivity list = openReviews();
        waitUntil(() -> ids(list).toString().equals("[2, 1, 3]"));
        row(list, 1, R.id.tv_reply).performClick();
        Intent open = nextStarted(list);
        assertEquals("1", open.getStringExtra("comment_id"));

        EvaluationReplyActivity reply = start(EvaluationReplyActivity.class, open);
        waitUntil(() -> text(reply, R.id.tv_mobile).equals("张三"));
        assertEquals("很好吃", text(reply, R.id.tv_eva_content));
        assertEquals(5f, ((RatingBar) reply.findViewById(R.id.rb_star)).getRating(), 0f);
        AbsListView photos = (AbsListView) reply.findViewById(R.id.gv_photo);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicking the second photo opens the image viewer with every photo URL and page 1.
        photos.performItemClick(null, 1, 1);
        Intent look = shadowOf(reply).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(server.base() + "/photo/c2.jpg", look.getStringArrayListExtra("pics").get(1));
        assertEquals(1, look.getIntExtra("page", 0));

        // The live db comment, so its fields reflect the reply once the server stores it.
        JsonObject comment = BackendServer.find(server.db().getAsJsonArray("comments"), "comment_id", "1");
        // A reply of spaces only is refused before any request, so reply_time stays "0".
        type(reply, R.id.et_reply_content, "  ");
        click(reply, R.id.bt_confirm);
        assertEquals("请输入回复内容", lastToast());
        assertEquals("0", comment.get("reply_time").getAsString());

        type(reply, R.id.et_reply_content, "谢谢惠顾");
        click(reply, R.id.bt_confirm);
        waitUntil(reply::isFinishing);
        assertEquals("回复成功", lastToast());
        assertEquals("谢谢惠顾", comment.get("reply").getAsString());
        // Row 1 of the list turns to 已回复 after the reply, with no result handed to the list by the
        // test.
        waitUntil(() -> "已回复".contentEquals(row(list, 1, R.id.tv_reply).getText()));

        // The same review opened again (as from a row shown before the reply) is refused a second reply.
        EvaluationReplyActivity again = start(EvaluationReplyActivity.class, open);
        waitUntil(() -> text(again, R.id.tv_mobile).equals("张三"));
        type(again, R.id.et_reply_content, "再次感谢");
        click(again, R.id.bt_confirm);
        // The server refuses the second reply; the screen shows its message and stays open.
        waitUntil(() -> "该评价已回复".equals(lastToast()));
        assertFalse(again.isFinishing());
    }
}

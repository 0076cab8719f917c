/*
 * Checks payouts from the settings screen through the withdraw screen to the bank account form,
 * reading the saved results back from the server's shop record. withdrawFromSettings waits for the
 * balance before opening the withdraw screen, so each test starts from 1,000.00. Screens started
 * from another screen are built from that screen's launched intent. Results are handed back by
 * hand through receiveResult.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payouts: the bank account and withdrawals from the balance, against the backend stand-in. */
public class PayoutTest extends AppTestBase {

    /**
     * Waits for the 1,000.00 balance first, so the tap opens the withdraw screen with the loaded
     * amount.
     */
    private static WithdrawActivity withdrawFromSettings(ShopSettingActivity settings) {
        waitUntil(() -> text(settings, R.id.tv_withdraw).contains("1,000.00"));
        click(settings, R.id.tv_withdraw);
        return start(WithdrawActivity.class, nextStarted(settings));
    }

    @Test
    public void setBankAccountFromWithdrawScreenThenReopen() {
        loggedIn();
        WithdrawActivity withdraw = withdrawFromSettings(start(ShopSettingActivity.class));
        click(withdraw, R.id.ll_set_account);
        Intent open = nextStarted(withdraw);
        SetBankActivity bank = start(SetBankActivity.class, open);
        // The bank chooser must exist before the arrow is tapped.
        waitUntil(() -> bank.chooseBankPop != null);
        // Saving the empty form is refused with a toast.
        click(bank, R.id.bt_keep);
        assertEquals(bank.getString(R.string.请将信息补充完整), lastToast());

        type(bank, R.id.et_name, "张三");
        type(bank, R.id.et_bank_number, "6222020000000000001");
        click(bank, R.id.ll_arrow);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView().findViewById(R.id.bank_list)).performItemClick(null, 4, 4);
        // Picking row 4 closes the popup and fills in that bank's name.
        assertFalse(popup.isShowing());
        assertEquals("招商银行", text(bank, R.id.tv_bank));
        click(bank, R.id.bt_keep);
        waitUntil(bank::isFinishing);
        assertEquals(bank.getString(R.string.设置成功), lastToast());
        JsonObject saved = shop().getAsJsonObject("my_bank");
        assertEquals("招商银行", saved.get("account_type").getAsString());
        assertEquals("张三", saved.get("account_name").getAsString());
        assertEquals("6222020000000000001", saved.get("account_number").getAsString());

        // Passes the form's result back to the withdraw screen under its own request intent. The
        // screen then shows the name and number run together in brackets.
        shadowOf(withdraw).receiveResult(open, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        assertEquals("招商银行", text(withdraw, R.id.tv_bank_name));
        assertEquals("(张三6222020000000000001)", text(withdraw, R.id.tv_account_info));

        // A fresh form loads the saved account from the server.
        SetBankActivity again = start(SetBankActivity.class);
        waitUntil(() -> text(again, R.id.et_name).equals("张三"));
        assertEquals("招商银行", text(again, R.id.tv_bank));
        assertEquals("6222020000000000001", text(again, R.id.et_bank_number));
        // A withdraw screen started with only a money extra still fetches the bank name itself.
        WithdrawActivity reopened = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("money", "1"));
        waitUntil(() -> text(reopened, R.id.tv_bank_name).equals("招商银行"));
    }

    @Test
    public void withdrawWithinBalanceLowersIt() {
        loggedIn();
        ShopSettingActivity settings = start(ShopSettingActivity.class);
        WithdrawActivity withdraw = withdrawFromSettings(settings);
        assertTrue(text(withdraw, R.id.tv_amount).contains("1,000.00"));
        // Confirming with nothing typed is refused.
        click(withdraw, R.id.bt_confirm);
        assertEquals(withdraw.getString(R.string.请填写完资料), lastToast());

        type(withdraw, R.id.et_draw_money, "250.50");
        type(withdraw, R.id.et_password, "123456");
        click(withdraw, R.id.bt_confirm);
        waitUntil(withdraw::isFinishing);
        assertEquals(withdraw.getString(R.string.提现成功), lastToast());
        // 1000.00 − 250.50 = 749.50 on the server.
        assertEquals("749.50", shop().get("money").getAsString());
        // The settings screen, still open underneath, shows the new balance.
        waitUntil(() -> text(settings, R.id.tv_withdraw).contains("749.50"));
    }

    @Test
    public void withdrawRefusesWrongPasswordAndMoreThanBalance() {
        loggedIn();
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("money", "1000.00"));
        type(withdraw, R.id.et_draw_money, "100");
        type(withdraw, R.id.et_password, "654321");
        click(withdraw, R.id.bt_confirm);
        waitUntil(() -> "密码错误".equals(lastToast()));
        // 1000.01 is one cent over the balance.
        type(withdraw, R.id.et_draw_money, "1000.01");
        type(withdraw, R.id.et_password, "123456");
        click(withdraw, R.id.bt_confirm);
        waitUntil(() -> "提现金额超过可提现余额".equals(lastToast()));
        // Both refusals keep the screen open and leave the server balance at 1000.00.
        assertFalse(withdraw.isFinishing());
        assertEquals("1000.00", shop().get("money").getAsString());
    }
}

// Backend stand-in: payouts (the shop's bank account, the bank names to choose from, withdrawals from the balance).
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static stub.backend.BackendServer.*;

final class BankApi {

    private static final String[] ACCOUNT = {"account_type", "account_name", "account_number"};

    static void register(BackendServer s) {
        s.on("biz/shop/info/my_bank", BankApi::myBank);
        s.on("biz/shop/info/bank_list", BankApi::bankList);
        s.on("biz/shop/shop/account", BankApi::account);
        s.on("biz/shop/money/reg_cash", BankApi::regCash);
    }

    /** The shop's account (my_bank{account_type (bank name), account_name, account_number}), empty when none is set. */
    private static JsonElement myBank(Request r) throws ApiError {
        JsonObject saved = ShopApi.shop(r).getAsJsonObject("my_bank"), bank = new JsonObject(), d = new JsonObject();
        for (String k : ACCOUNT) bank.addProperty(k, str(saved, k));
        d.add("my_bank", bank);
        return d;
    }

    /** The bank names of the state's "banks" list. */
    private static JsonElement bankList(Request r) {
        JsonObject d = new JsonObject();
        d.add("bank_list", r.server.list("banks"));
        return d;
    }

    private static JsonElement account(Request r) throws ApiError {
        JsonObject bank = new JsonObject();
        for (String k : ACCOUNT) {
            if (r.str(k).isEmpty()) throw new ApiError("请将信息补充完整");
            bank.addProperty(k, r.str(k));
        }
        if (!r.server.list("banks").contains(new JsonPrimitive(r.str("account_type")))) throw new ApiError("请选择开户行");
        ShopApi.shop(r).add("my_bank", bank);
        return null;
    }

    /** Takes money off the shop's balance when passwd is the account's login password and the balance covers it. */
    private static JsonElement regCash(Request r) throws ApiError {
        JsonObject shop = ShopApi.shop(r);
        BigDecimal money, balance = new BigDecimal(str(shop, "money").isEmpty() ? "0" : str(shop, "money"));
        try {
            money = new BigDecimal(r.str("money"));
        } catch (NumberFormatException e) {
            throw new ApiError("请输入正确的提现金额");
        }
        if (money.signum() <= 0 || money.scale() > 2) throw new ApiError("请输入正确的提现金额");
        if (!str(r.account, "passwd").equals(r.str("passwd"))) throw new ApiError("密码错误");
        if (money.compareTo(balance) > 0) throw new ApiError("提现金额超过可提现余额");
        shop.addProperty("money", balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.message = "提现申请已提交";
        return null;
    }
}

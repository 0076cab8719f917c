/*
 * Supplies the rows of an order list, drawing each Item in one of two layouts chosen by its from
 * value. Orders from "waimai" use ViewHolder: getView derives a status code through
 * JudgeOrderStatus and sets two action buttons whose taps report an action string and the row
 * position to OnChangeListener. Every other order uses ViewHolderSecond, whose header, price block
 * and operation buttons come from a SanfangOrderStatusHolder cached per order_id; when one of its
 * operations succeeds, OnSanfangOrderChangeListener is fired. Both layouts share the selected map,
 * which keeps each order's product list folded or open across rebinds. setDatas or appendDatas
 * must fill the list, and setChangeListener must be called before a waimai action button is
 * tapped.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Comment;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.ReplyReminderActivity;
import com.dorronor.waimaibiz.activity.ShopMapActivity;
import com.dorronor.waimaibiz.activity.ShopMapActivityGMS;
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.JudgeOrderStatus;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.SanfangOrderStatusHolder;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单所有界面的适配器
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * The two view type values must stay within 0 to getViewTypeCount() minus 1, so that
     * convertView is only ever recycled from a row of the same type.
     */
    private static final int ITEM_VIEW_TYPE_WAIMAI = 0;
    private static final int ITEM_VIEW_TYPE_SANFANG = 1;
    private LayoutInflater mInflater;
    /**
     * Maps order_id to a fold flag in which true hides the product list; both row layouts read and
     * toggle it, and it outlives datas because entries are never removed.
     */
    HashMap<String, Boolean> selected = new HashMap<>();
    /**
     * Rewritten on each waimai bind, so it only holds the status of the row bound most recently
     * and is not per order.
     */
    private int orderStatus;
    /**
     * The value 6 also selects JudgeOrderStatus.result and turns on the reminder reply handling
     * that runs after the status switch in getView.
     */
    private int type = -1;//根据接口调用的不同，根据不同的接口状态信息来判断订单的状态
    private Context context;
    /**
     * Colour strings that Color.parseColor reads, cycled by basket index to tint basket headers.
     */
    private final String[] colorList;
    private final NumberFormatUtils nf;
    //三方订单的状态缓存
    private HashMap<String, SanfangOrderStatusHolder> sanfangOrderStatusHolders = new HashMap<>();
    /**
     * May stay null; notifySanfangOrderOprationSuccess checks it before calling.
     */
    private OnSanfangOrderChangeListener sanfangOrderChangeListener;

    /**
     * The context is used to inflate rows, read strings and colours, show toasts and dialogs, and
     * start activities from row taps.
     */
    public OrderAdapter(Context context, int type) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        nf = NumberFormatUtils.getInstance();
        colorList = context.getResources().getStringArray(R.array.color_list);
    }

    /**
     * setDatas replaces this list by reference, so later changes the caller makes to its own list
     * show up here.
     */
    protected List<Item> datas = new ArrayList<Item>();

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called without a null check from the waimai button listeners, so it must be set before one
     * of those buttons can be tapped.
     */
    OnChangeListener changeListener;

    /**
     * A null list gives zero rows rather than an exception.
     */
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Returns the position as an Integer, not the Item; callers needing the order read getDatas().
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * An empty page only shows the "no more data" toast and leaves datas unchanged; neither branch
     * calls notifyDataSetChanged, so the caller must do that.
     */
    public void appendDatas(List<Item> list) {
        if (list.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            datas.addAll(list);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect the rows.
     */
    public List<Item> getDatas() {
        return datas;
    }

    /**
     * Every order in the new list is flagged true, so all product lists start folded and a refresh
     * folds again any that had been opened; orders that share an order_id share one flag.
     */
    public void setDatas(List<Item> datas) {
        this.datas = datas;
        for (int i = 0; i < datas.size(); i++) {
            selected.put(datas.get(i).order_id, true);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Any from other than exactly "waimai", including null, selects the second layout.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = datas.get(position);
        if ("waimai".equals(item.from)) {
            return ITEM_VIEW_TYPE_WAIMAI;
        } else {
            return ITEM_VIEW_TYPE_SANFANG;
        }
    }

    @NonNull
    private SanfangOrderStatusHolder getSanfangOrderStatusHolder(final Item item) {
        SanfangOrderStatusHolder holder = sanfangOrderStatusHolders.get(item.order_id);
        if (holder == null) {
            holder = new SanfangOrderStatusHolder(context);
            holder.setOnOperationSuccessListener(() -> notifySanfangOrderOprationSuccess());
            sanfangOrderStatusHolders.put(item.order_id, holder);
        }
        holder.updateData(item);
        return holder;
    }

    /**
     * Bridges a status holder's success callback to the outside listener, doing nothing when none
     * is set.
     */
    private void notifySanfangOrderOprationSuccess() {
        if (sanfangOrderChangeListener != null) {
            sanfangOrderChangeListener.onSanfangOrderChange();
        }
    }

    /**
     * Waimai rows are filled field by field below, while other rows are handed to
     * bindSanfangOrderData and returned early, so everything after the type branch applies only to
     * ViewHolder rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null on the second layout's path, which returns before holder is used.
        ViewHolder holder = null;
        final ViewHolderSecond holderSecond;
        int itemViewType = getItemViewType(position);
        final Item item = datas.get(position);
        if (itemViewType == ITEM_VIEW_TYPE_WAIMAI) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_order, null);
                holder = new ViewHolder(convertView);
                // The tag carries the holder, so a recycled view skips the id lookups; the view
                // type check above guarantees the tag has the matching holder class.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

        } else if (itemViewType == ITEM_VIEW_TYPE_SANFANG) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_third_order_layout, parent, false);
                holderSecond = new ViewHolderSecond(convertView);
                convertView.setTag(holderSecond);
            } else {
                holderSecond = (ViewHolderSecond) convertView.getTag();
            }
            bindSanfangOrderData(item, holderSecond);
            // Returning here keeps the waimai binding below from ever seeing a ViewHolderSecond
            // row.
            return convertView;
        }
        final ViewHolder finalHolder = holder;

        // Replaced on every bind so that it captures this row's item; a null or empty yuji_info
        // makes the tap do nothing.
        finalHolder.ivPriceDesc.setOnClickListener(v -> {
            if (item.yuji_info != null && !item.yuji_info.isEmpty()) {
                new PriceDescDialog(context)
                        .setData(item.yuji_info)
                        .show();
            }
        });
        finalHolder.tvContact.setText(item.contact);

        //新用户标签
        if (!TextUtils.isEmpty(item.is_new)) {
            // "0" hides the new user label and any other non-empty value shows it; an empty is_new
            // leaves the visibility as it was.
            if ("0".equals(item.is_new)) {
                finalHolder.tvLabelNewUser.setVisibility(View.GONE);
            } else {
                finalHolder.tvLabelNewUser.setVisibility(View.VISIBLE);
            }
        }

        //标记状态
        finalHolder.tvOrderStatusLabel.setText(item.order_status_label);
        finalHolder.tvSendTime.setText(item.pei_time_label);
        //初始化展开收起商品
        if (!(selected.get(item.order_id) == null) && selected.get(item.order_id)) {
            // A true flag folds the list, selects the arrow and sets the label to offer expanding;
            // null or false shows the products.
            finalHolder.llProductInfo.setVisibility(View.GONE);
            finalHolder.iv_extend.setSelected(true);
            finalHolder.tvExtendStatus.setText(R.string.展开);
        } else {
            finalHolder.llProductInfo.setVisibility(View.VISIBLE);
            finalHolder.iv_extend.setSelected(false);
            finalHolder.tvExtendStatus.setText(R.string.收起);
        }

        // A tap on a row with no entry stores true, which folds a list that was drawn open;
        // otherwise it flips the flag, then redraws the whole list so this row rebinds with the
        // new state.
        finalHolder.llExtend.setOnClickListener(v -> {
            if (selected.get(item.order_id) == null) {
                selected.put(item.order_id, true);
            } else {
                selected.put(item.order_id, !selected.get(item.order_id));
            }
            notifyDataSetChanged();
        });

        //初始化商品详情
        finalHolder.llProduct.removeAllViews();
        // products is read without a null check here, unlike in setOrderProductInfo, so every
        // waimai item must carry a list.
        List<BasketInfo> products = item.products;
        for (int i = 0; i < products.size(); i++) {
            // With three colours, the fourth basket (i = 3) takes colorList[0] again.
            int index = i % colorList.length;
            String color = colorList[index];
            BasketInfo basketInfo = products.get(i);
            View basketView = getBasketView(Color.parseColor(color), basketInfo.getBasket_title(), finalHolder.llProduct);
            // A basket header is added only when the order has more than one basket; a single
            // basket shows its products directly under the list.
            if (products.size() > 1) {
                finalHolder.llProduct.addView(basketView);
            }

            List<ProductInfo> productInfos = basketInfo.getProduct();
            for (int j = 0; j < productInfos.size(); j++) {
                ProductInfo productInfo = productInfos.get(j);
                View productView = getProductView(productInfo, finalHolder.llProduct);
                finalHolder.llProduct.addView(productView);
            }
        }

        //初始化优惠信息
        initDiscountInfo(item.youhui, finalHolder);


        //下单次数
        String orderTimes = TextUtils.isEmpty(item.count_order) ? "" : context.getString(R.string.第次下单f, item.count_order);
        // An empty count_order sets empty text, which clears any value left over from a recycled
        // row.
        finalHolder.tvOrderTimes.setText(orderTimes);

        //代收标志
        finalHolder.ivDaiShou.setVisibility("0".equals(item.online_pay) ? View.VISIBLE : View.GONE);

        //包装费
        if (!TextUtils.isEmpty(item.package_price) && Double.parseDouble(item.package_price) > 0) {
            // Shown only when package_price parses to more than zero; a value that is not numeric
            // throws from parseDouble.
            finalHolder.llPackagePrice.setVisibility(View.VISIBLE);
            finalHolder.tvPackagePrice.setText(nf.format(item.package_price));
        } else {
            finalHolder.llPackagePrice.setVisibility(View.GONE);
        }

        // Delivery fee follows the same rule: shown only when freight parses to a positive number.
        if (!TextUtils.isEmpty(item.freight) && Double.parseDouble(item.freight) > 0) {
            finalHolder.llSendAmount.setVisibility(View.VISIBLE);
            finalHolder.tvSendAmount.setText(nf.format(item.freight));
        } else {
            finalHolder.llSendAmount.setVisibility(View.GONE);
        }

        //预计收入等信息
        List<List<PriceItemModel>> yujiInfos = item.yuji_info;
        // Merges the nested yuji_info groups into one list, skipping null or empty groups; the
        // outer list itself must not be null.
        List<PriceItemModel> yujiInfoAll = new ArrayList<>();
        for (List<PriceItemModel> yujiInfo : yujiInfos) {
            if (yujiInfo != null && !yujiInfo.isEmpty()) {
                yujiInfoAll.addAll(yujiInfo);
            }
        }

        // Matches keys against the localized expected income string; the last match wins, and if
        // none matches the text view is not updated.
        for (PriceItemModel model : yujiInfoAll) {
            if (context.getString(R.string.预计收入).equals(model.getKey())) {
                finalHolder.tvExpectedIncome.setText(model.getVal());
            }
        }

        //初始化其他信息
        finalHolder.tvIncome.setText(nf.format(item.amount));
        // day_num is shown behind a "#", for example "#12".
        finalHolder.tvDayNum.setText("#" + item.day_num);
        finalHolder.tvOrderNum.setText(item.order_id);
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        finalHolder.tvOrderTime.setText(time);
        // Resets the button look before the status switch, which turns some cases gray.
        finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        finalHolder.tvReceive.setTextColor(ContextCompat.getColor(context, R.color.white));
        // The dialog opens only when the order has a customer mobile; see showCallDialog.
        finalHolder.ivCall.setOnClickListener(v -> {
            showCallDialog(item);
        });
        // The map screen depends on MyApplication.MAP, which is compared with Api.GAODE and
        // Api.GOOGLE; both screens receive the lat and lng extras.
        finalHolder.ivAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (MyApplication.MAP.equals(Api.GAODE)) {
                    intent.setClass(context, ShopMapActivity.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                    intent.setClass(context, ShopMapActivityGMS.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                }
                context.startActivity(intent);
            }
        });
        // An empty intro shows the "none" string, so an old note never lingers on a reused row.
        if (TextUtils.isEmpty(item.intro)) {
            finalHolder.tvNote.setText(R.string.无);
        } else {
            finalHolder.tvNote.setText(item.intro);
        }

        // pei_type "3" means pickup in store: a pickup label, a fixed in-store text and no
        // distance row.
        if ("3".equals(item.pei_type)) {
            finalHolder.tvAddress.setText("自提地址:");
            finalHolder.tvAddr.setText("店内自提");
            finalHolder.llDistance.setVisibility(View.GONE);
        } else {
            finalHolder.tvAddress.setText("收货地址:");
            // With an empty house only addr is shown; otherwise addr plus house is shown when addr
            // is non-empty, and the text is left untouched when addr is empty.
            if (TextUtils.isEmpty(item.house)) {
                finalHolder.tvAddr.setText(item.addr);
            } else if (!TextUtils.isEmpty(item.addr)) {
                finalHolder.tvAddr.setText(item.addr + item.house);
            }
            finalHolder.llDistance.setVisibility(View.VISIBLE);
            finalHolder.tvDistance.setText(item.juli);
        }

        // Type 6 derives the code from order, refund, comment and delivery fields; every other
        // list type passes the type and the whole item to JudgeOrderStatus.results.
        if (type == 6) {
            orderStatus = JudgeOrderStatus.result(item.order_status, item.refund_status, item.comment_info, item.pei_type);
        } else {
            orderStatus = JudgeOrderStatus.results(type, item);
        }
        finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        // The action bar starts visible on every bind, and only case 116 hides it.
        finalHolder.ll_AllStatus.setVisibility(View.VISIBLE);
        // Each case sets the visibility of both buttons, since recycled rows carry the previous
        // order's state. Both listeners are cleared first and the buttons made unclickable, as on a
        // fresh row, so in cases without a click handler a tap opens the row.
        finalHolder.tvCancel.setOnClickListener(null);
        finalHolder.tvReceive.setOnClickListener(null);
        finalHolder.tvCancel.setClickable(false);
        finalHolder.tvReceive.setClickable(false);
        // Each status code sets button labels and, for the actionable ones, a listener sending an
        // action string to changeListener; codes outside those listed fall to default and leave
        // the buttons as they were on the reused row.
        switch (orderStatus) {

            // Case 101 offers refuse and refund, reported as "refuse" and "back".
            case 101:
                finalHolder.tvCancel.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvCancel.setText(context.getString(R.string.拒绝));
                finalHolder.tvReceive.setText(context.getString(R.string.退款));
                finalHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the row is bound, so the listener reports that
                        // index into datas.
                        changeListener.change("refuse", position);
                    }

                });
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("back", position);
                    }

                });
                break;
            // Cases 102 to 104 show a single gray, non-clickable label (refused, refunded,
            // cancelled).
            case 102:

                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvReceive.setText(context.getString(R.string.已拒绝));
                break;
            case 103:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvReceive.setText(context.getString(R.string.已退款));
                break;
            case 104:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvReceive.setText(context.getString(R.string.已取消));
                break;
            // Case 105 offers abandon and accept, reported as "cancel" and "receive".
            case 105:
                finalHolder.tvCancel.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvCancel.setText(context.getString(R.string.弃单));
                finalHolder.tvReceive.setText(context.getString(R.string.接单));
                finalHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("cancel", position);
                    }

                });
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("receive", position);
                    }
                });
                break;
            // Case 106 shows two gray labels, done and replied, with no listener.
            case 106:
                finalHolder.tvCancel.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvCancel.setText(context.getString(R.string.已完成));
                finalHolder.tvReceive.setText(context.getString(R.string.已回复));
                break;
            // Case 107 lets the merchant reply to a review, reported as "eva_reply".
            case 107:
                finalHolder.tvCancel.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvCancel.setText(context.getString(R.string.已完成));
                finalHolder.tvReceive.setText(context.getString(R.string.回复评价));
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("eva_reply", position);
                    }

                });
                break;
            case 108:
                finalHolder.tvCancel.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvCancel.setText(context.getString(R.string.已完成));
                finalHolder.tvReceive.setText(context.getString(R.string.待评价));
                break;
            // Cases 110 and 113 show the same start delivery label but report different actions,
            // "shop_send" and "shop_qiang", so the listener can tell them apart.
            case 110:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setText(context.getString(R.string.开始配送));
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("shop_send", position);
                    }

                });
                break;
            case 111:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                // Case 111 finishes the delivery, reported as "complete".
                finalHolder.tvReceive.setText(context.getString(R.string.完成配送));
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("complete", position);
                    }

                });
                break;
            case 112:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvReceive.setText(context.getString(R.string.已配送));
                break;
            case 113:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setText(context.getString(R.string.开始配送));
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("shop_qiang", position);
                    }
                });
                break;
            // Case 114 verifies the order, reported as "verifi".
            case 114:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setText(context.getString(R.string.验证核销));
                finalHolder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("verifi", position);
                    }
                });
                break;
            case 115:
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.VISIBLE);
                finalHolder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                finalHolder.tvReceive.setText(context.getString(R.string.配送中));
                break;
            // Case 116 hides the whole action bar along with both buttons.
            case 116:
                finalHolder.ll_AllStatus.setVisibility(View.GONE);
                finalHolder.tvCancel.setVisibility(View.GONE);
                finalHolder.tvReceive.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs for type 6 only, and only when the switch left the cancel button hidden; that
        // button is then reused for reminders. cui_count and reply_time go through
        // Integer.parseInt, so a missing or non-numeric value throws.
        if (type == 6 && finalHolder.tvCancel.getVisibility() == View.GONE) {
            finalHolder.tvCancel.setVisibility(View.VISIBLE);
            // For example, cui_count "2" with reply_time "0" gives a blue "reply to reminder"
            // button, while reply_time "3" gives a gray "replied" label.
            if (Integer.parseInt(item.cui_count) > 0) {
                finalHolder.ll_AllStatus.setVisibility(View.VISIBLE);

                if (Integer.parseInt(item.reply_time) > 0) {

                    finalHolder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                    finalHolder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    finalHolder.tvCancel.setText("已回复");
                } else {
                    finalHolder.tvCancel.setBackgroundResource(R.drawable.bg_common_blu);
                    finalHolder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    finalHolder.tvCancel.setText("回复催单");
                    // Opens ReplyReminderActivity directly with the order_id instead of going
                    // through changeListener.
                    finalHolder.tvCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, ReplyReminderActivity.class);
                            intent.putExtra("order_id", item.order_id);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // With no reminders, refund_status "-1" shows a gray "refused" label; any other
                // value hides the button again.
                if ("-1".equals(item.refund_status)) {
                    finalHolder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                    finalHolder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    finalHolder.ll_AllStatus.setVisibility(View.VISIBLE);
                    finalHolder.tvCancel.setText("已拒绝");
                } else {
                    finalHolder.tvCancel.setVisibility(View.GONE);
                }
            }

        }

        // Only "1" counts as paid online; the cash-on-delivery icon is shown only for "0", so any
        // other value shows the cash text without the icon.
        if ("1".equals(item.online_pay)) {
            finalHolder.tvPayType.setText(R.string.在线支付);
            finalHolder.tvUserStatus.setText(R.string.用户已支付m);
        } else {
            finalHolder.tvPayType.setText(R.string.货到付款);
            finalHolder.tvUserStatus.setText(R.string.用户需支付m);
        }

        return convertView;
    }

    /**
     * Nothing opens without a customer mobile; the staff number is passed as null when there is no
     * staff or it has no mobile.
     */
    private void showCallDialog(Item item) {
        if (TextUtils.isEmpty(item.mobile)) {
            return;
        }
        String staffMobile = null;
        Comment staff = item.staff;
        if (staff != null && !TextUtils.isEmpty(staff.mobile)) {
            staffMobile = staff.mobile;
        }

        CallPhoneDialog dialog = new CallPhoneDialog(context);
        dialog.setPhonenum(staffMobile, item.mobile);
        dialog.show();
    }

    /**
     * Clears the rows first, since the container comes from a recycled row; an empty or null list
     * leaves it empty.
     */
    private void initDiscountInfo(List<DiscountInfoBean> youhui, ViewHolder finalHolder) {
        finalHolder.llYouhui.removeAllViews();
        if (youhui == null || youhui.size() == 0) {
            return;
        }

        for (DiscountInfoBean bean : youhui) {
            final View discountInfoView = mInflater.inflate(R.layout.item_discount_info_layout, finalHolder.llYouhui, false);
            TextView tvDiscountName = discountInfoView.findViewById(R.id.tv_discount_name);
            TextView tvDiscountPrice = discountInfoView.findViewById(R.id.tv_discount_price);
            tvDiscountName.setText(bean.getTitle());
            // The amount is parsed with Utils.parseDouble, formatted, and prefixed with a minus,
            // so "5" shows as "-" followed by the formatted 5.0.
            tvDiscountPrice.setText(String.format("-%s", NumberFormatUtils.getInstance().format(Utils.parseDouble(bean.getAmount()))));
            finalHolder.llYouhui.addView(discountInfoView);
        }
    }

    /**
     * The price shown is the line total, unit price times quantity: a price of "2.5" with quantity
     * "3" shows the formatted 7.5 next to "x3".
     */
    private View getProductView(ProductInfo productInfo, ViewGroup llProduct) {
        LinearLayout productLayout = (LinearLayout) mInflater.inflate(R.layout.adapter_product, llProduct, false);
        TextView name = (TextView) productLayout.findViewById(R.id.tv_selected_classify);
        TextView num = (TextView) productLayout.findViewById(R.id.tv_product_num);
        TextView price = (TextView) productLayout.findViewById(R.id.tv_product_price);
        name.setText(productInfo.product_name);
        num.setText("x" + productInfo.product_number);
        double avg = Utils.parseDouble(productInfo.product_price);
        int numInt = Utils.parseInt(productInfo.product_number);
        price.setText(nf.format(avg * numInt));
        return productLayout;
    }

    /**
     * Builds a basket header whose tag strip takes the given colour; it is inflated against the
     * parent without being attached, and the caller decides whether to add it.
     */
    private View getBasketView(@ColorInt int color, String basketName, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_basket_layout, parent, false);
        View basketTag = view.findViewById(R.id.v_tag);
        TextView tvName = view.findViewById(R.id.tv_name);
        basketTag.setBackgroundColor(color);
        tvName.setText(basketName);
        return view;
    }

    //三方订单
    private void bindSanfangOrderData(final Item item, ViewHolderSecond holder) {
        // Fetching the cached holder first also refreshes it with this item, so the refund header,
        // price block and operation buttons below all read the same current status.
        final SanfangOrderStatusHolder sanfangOrderStatusHolder = getSanfangOrderStatusHolder(item);

        //view事件
        holder.itemView.setOnClickListener(view -> {
            // A tap anywhere on the row opens the detail screen for this order_id; the listener is
            // replaced on every bind.
            context.startActivity(ThreeOrderDetailActivity.buildIntent(item.order_id, context));
        });

        //退款信息
        setTuiKuanHeaderDisplayStatus(sanfangOrderStatusHolder, item, holder);

        //订单标签头
        holder.tvOrderDayNum.setText("#" + item.day_num);
        // An empty from returns before any change, so the tag keeps whatever it showed before.
        setOrderTypeTag(holder.tvOrderTypeTag, item.from);
        holder.tvName.setText(item.contact);
        holder.tvOrderStatusLabel.setText(item.order_status_label);

        //收货地址信息
        holder.tvReceiveAddress.setText(item.addr + (TextUtils.isEmpty(item.house) ? "" : item.house));
        holder.tvDistance.setText(item.juli);
        // A distance made only of digits is hidden, with its space kept: "850" is hidden, while
        // "1.2km" contains other characters and is shown.
        holder.tvDistance.setVisibility(TextUtils.isDigitsOnly(item.juli) ? View.INVISIBLE : View.VISIBLE);
        holder.ivLocation.setOnClickListener(view -> {
            context.startActivity(getLookPathIntent(item));
        });

        //支付信息
        holder.tvDeliveryTiem.setText(item.pei_time_label);
        // Only "1" shows the online payment text; every other value blanks the field.
        holder.tvPayType.setText("1".equals(item.online_pay) ? "在线支付" : "");

        //订单商品信息
        holder.llProductContainer.removeAllViews();//因为可能会复用 所以先移除所有view
        // The container is cleared again inside setOrderProductInfo once the order is known to
        // have baskets.
        setOrderProductInfo(item, holder);

        //费用信息
        setPriceInfoDisplayStatus(item, holder, sanfangOrderStatusHolder);

        //实付金额
        holder.tvTruePay.setText(getFormatPrice(item.amount));

        //下单信息
        holder.tvOrderNum.setText(item.order_id);
        // Uses the same date pattern as the waimai rows.
        holder.tvPlaceOrderTime.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        holder.tvMark.setText(TextUtils.isEmpty(item.intro) ? context.getString(R.string.无) : item.intro);
        // Passing a null listener when there is no mobile removes any listener left by the
        // previous order on this row.
        holder.ivCallPhone.setOnClickListener(TextUtils.isEmpty(item.mobile) ? null : view -> {
            showCallDialog(item);
        });

        //底部操作
        buildSanfangOrderOptions(holder, sanfangOrderStatusHolder.getOperations());
    }

    /**
     * Chooses the map screen from MyApplication.MAP and passes the order's lat and lng, as the
     * waimai address button does.
     */
    @NonNull
    private Intent getLookPathIntent(Item item) {
        Intent intent = new Intent();
        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(context, ShopMapActivity.class);
            intent.putExtra("lat", item.lat);
            intent.putExtra("lng", item.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(context, ShopMapActivityGMS.class);
            intent.putExtra("lat", item.lat);
            intent.putExtra("lng", item.lng);
        }
        return intent;
    }

    /**
     * Statuses 291, 292 and 293 hide the whole fee block; any other status shows delivery fee and
     * tip through getFormatPrice.
     */
    private void setPriceInfoDisplayStatus(Item item, ViewHolderSecond holder, SanfangOrderStatusHolder sanfangOrderStatusHolder) {
        int status = sanfangOrderStatusHolder.getCurrentStatus();
        if (status == 291
                || status == 292
                || status == 293) {
            holder.llPriceInfo.setVisibility(View.GONE);
        } else {
            holder.llPriceInfo.setVisibility(View.VISIBLE);
            holder.tvDelivery_amount.setText(getFormatPrice(item.freight));
            holder.tvTipAmount.setText(getFormatPrice(item.tip));
        }
    }

    /**
     * Statuses 296, 304 and 306 show the refund header; a null refund_info blanks its time and
     * reason instead of throwing.
     */
    private void setTuiKuanHeaderDisplayStatus(SanfangOrderStatusHolder sanfangOrderStatusHolder, Item item, ViewHolderSecond holder) {
        int status = sanfangOrderStatusHolder.getCurrentStatus();
        if (status == 296
                || status == 304
                || status == 306) {
            holder.rlOrderHeaderTuikuan.setVisibility(View.VISIBLE);
            String refundTime = item.refund_info == null ? "" : Utils.convertDate(item.refund_info.dateline, "MM/dd HH:mm");
            holder.tvRefundTime.setText(refundTime);
            holder.tvRefundText.setText(item.refund_info == null ? "" : item.refund_info.reflect);
        } else {
            holder.rlOrderHeaderTuikuan.setVisibility(View.GONE);
        }
    }

    /**
     * No operations hides the whole area; otherwise one button per operation is added in list
     * order, each taking its text, colour, background and click handler from the operation.
     */
    private void buildSanfangOrderOptions(ViewHolderSecond holder, ArrayList<SanfangOrderStatusHolder.OrderOperation> operations) {
        if (operations.size() == 0) {
            holder.flOperation.setVisibility(View.GONE);
            return;
        }
        holder.flOperation.setVisibility(View.VISIBLE);
        // Removes the buttons of the previous order before rebuilding, because the container is
        // reused.
        holder.llOperationContainer.removeAllViews();
        for (int i = 0; i < operations.size(); i++) {
            SanfangOrderStatusHolder.OrderOperation operation = operations.get(i);
            // Inflating with the container as root but not attached gives the view LinearLayout
            // layout params, which makes the cast below valid.
            TextView view = (TextView) mInflater.inflate(R.layout.order_btn_layout, holder.llOperationContainer, false);
            view.setText(operation.operationTextRes);
            view.setTextColor(operation.textColor);
            view.setBackgroundResource(operation.backgroundRes);
            view.setOnClickListener(operation.listener);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Every button after the first gets a 16dp left gap; on a screen with a density of 2.0
            // that is 32 px.
            if (i > 0) {
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            }
            holder.llOperationContainer.addView(view);
            view.setLayoutParams(params);
        }
    }

    /**
     * Only the first character of the formatted price is set to 12sp, converted to pixels with the
     * display metrics, and the rest keeps the TextView's own size; at a scaled density of 3.0 that
     * character is 36 px.
     */
    private SpannableString getFormatPrice(String price) {
        String priceText = NumberFormatUtils.getInstance().format(price);
        SpannableString spannableString = new SpannableString(priceText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only the products of the first basket are listed; an order with no baskets hides the whole
     * product section.
     */
    private void setOrderProductInfo(Item item, ViewHolderSecond holder) {
        List<BasketInfo> basket = item.products;
        if (basket == null || basket.size() == 0) {
            holder.llOrderProductInfo.setVisibility(View.GONE);
            return;
        }
        holder.llOrderProductInfo.setVisibility(View.VISIBLE);
        holder.llProductContainer.removeAllViews();
        // An empty first basket returns with the section visible and the container empty, before
        // the fold state and button are set up.
        List<ProductInfo> productList = basket.get(0).getProduct();
        if (productList == null || productList.size() == 0) {
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            ProductInfo product = productList.get(i);
            View view = mInflater.inflate(R.layout.item_product_layout, holder.llProductContainer, false);
            ((TextView) view.findViewById(R.id.tv_product_name)).setText(product.product_name);
            ((TextView) view.findViewById(R.id.tv_product_num)).setText("x" + product.product_number);
            holder.llProductContainer.addView(view);
        }

        //根据缓存设置折叠状态
        Boolean isExpanded = selected.get(item.order_id);
        // The shared selected flag decides the fold state, so a row keeps its state when it
        // scrolls away and back.
        setProductInfoDisplayStatus(isExpanded, holder);

        //点击方法
        holder.llExpandBtn.setOnClickListener(view -> {
            // false turns into true and null or true turns into false, so a row folded by setDatas
            // opens on the first tap; only this row is redrawn, with no notifyDataSetChanged.
            Boolean aBoolean = this.selected.get(item.order_id);
            if (aBoolean != null && !aBoolean) {
                this.selected.put(item.order_id, true);
            } else {
                this.selected.put(item.order_id, false);
            }
            setProductInfoDisplayStatus(this.selected.get(item.order_id), holder);
        });
    }

    /**
     * Only an explicit false shows the products; null and true both fold them, so an order missing
     * from selected starts folded here, while the waimai layout shows it open.
     */
    private void setProductInfoDisplayStatus(Boolean isExpanded, ViewHolderSecond holder) {
        if (isExpanded != null && !isExpanded) {
            holder.llProductContainer.setVisibility(View.VISIBLE);
            holder.tvExpandOrClose.setText(R.string.收起);
            holder.ivExpandOrClose.setImageResource(R.mipmap.icon_shouqi);
        } else {
            holder.llProductContainer.setVisibility(View.GONE);
            holder.tvExpandOrClose.setText(R.string.展开);
            holder.ivExpandOrClose.setImageResource(R.mipmap.icon_zhankai);
        }
    }

    /**
     * Two named sources get their own label and background; any other non-empty source falls to
     * the default label and background.
     */
    private void setOrderTypeTag(TextView tvOrderTypeTag, String from) {
        if (TextUtils.isEmpty(from)) {
            return;
        }
        int textRes, backgroundRes;
        switch (from) {
            case "meituan":
                textRes = R.string.美团;
                backgroundRes = R.drawable.bg_tv_order_type_ffac29;
                break;
            case "ele":
                textRes = R.string.饿了么;
                backgroundRes = R.drawable.bg_tv_order_type_0188d1;
                break;
            default:
                textRes = R.string.自发单;
                backgroundRes = R.drawable.bg_tv_order_type_28bfc9;
                break;
        }
        tvOrderTypeTag.setText(textRes);
        tvOrderTypeTag.setBackgroundResource(backgroundRes);
    }

    public void setOnSanfangOrderChangeListener(OnSanfangOrderChangeListener sanfangOrderChangeListener) {
        this.sanfangOrderChangeListener = sanfangOrderChangeListener;
    }

    /**
     * type is one of the action strings set in getView, such as "receive" or "complete", and
     * position indexes datas as it was when the row was bound.
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    /**
     * Fired whenever a cached status holder reports that one of its operations succeeded.
     */
    public interface OnSanfangOrderChangeListener {
        void onSanfangOrderChange();
    }

    /**
     * ButterKnife.bind fills every annotated field through OrderAdapter$ViewHolder$$ViewBinder,
     * and all of these ids must exist in adapter_order.
     */
    static class ViewHolder {
        @BindView(R.id.tv_label_newuser)
        TextView tvLabelNewUser;
        @BindView(R.id.tv_contact)
        TextView tvContact;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.ll_product)
        LinearLayout llProduct;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.tv_package_price)
        TextView tvPackagePrice;
        @BindView(R.id.ll_package_price)
        LinearLayout llPackagePrice;
        @BindView(R.id.tv_send_amount)
        TextView tvSendAmount;
        @BindView(R.id.ll_send_amount)
        LinearLayout llSendAmount;
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.iv_address)
        ImageView ivAddress;
        @BindView(R.id.ll_extend)
        LinearLayout llExtend;
        @BindView(R.id.ll_product_info)
        LinearLayout llProductInfo;
        @BindView(R.id.iv_extend)
        ImageView iv_extend;
        @BindView(R.id.tv_extend_status)
        TextView tvExtendStatus;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.ll_distance)
        LinearLayout llDistance;
        /**
         * Holds the address label ("delivery" or "pickup" address), while tvAddr holds the address
         * text.
         */
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.tv_userStatus)
        TextView tvUserStatus;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        /**
         * The action bar that holds both status buttons; hidden for status 116 and shown again on
         * every other bind.
         */
        @BindView(R.id.ll_allStatus)
        LinearLayout ll_AllStatus;
        /**
         * Bound from iv_huodao and shown only when online_pay is "0".
         */
        @BindView(R.id.iv_huodao)
        ImageView ivDaiShou;
        @BindView(R.id.tv_order_times)
        TextView tvOrderTimes;
        @BindView(R.id.ll_youhui)
        LinearLayout llYouhui;
        @BindView(R.id.iv_price_desc)
        ImageView ivPriceDesc;

        @BindView(R.id.tv_expected_income)
        TextView tvExpectedIncome;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for every order whose from is not "waimai", filled through
     * OrderAdapter$ViewHolderSecond$$ViewBinder.
     */
    static class ViewHolderSecond {
        //退款信息头
        @BindView(R.id.rl_order_header_tuikuan)
        RelativeLayout rlOrderHeaderTuikuan;
        @BindView(R.id.tv_refund_time)
        TextView tvRefundTime;
        @BindView(R.id.tv_refund_text)
        TextView tvRefundText;
        //订单信息头
        @BindView(R.id.ll_order_title)
        LinearLayout llOrderTitle;
        @BindView(R.id.tv_order_day_num)
        TextView tvOrderDayNum;
        @BindView(R.id.tv_order_type_tag)
        TextView tvOrderTypeTag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.rl_order_address_info)
        RelativeLayout rlOrderAddressInfo;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_receive_address)
        TextView tvReceiveAddress;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTiem;
        @BindView(R.id.ll_order_product_info)
        LinearLayout llOrderProductInfo;
        @BindView(R.id.ll_expand_btn)
        LinearLayout llExpandBtn;
        @BindView(R.id.tv_expand_or_close)
        TextView tvExpandOrClose;
        @BindView(R.id.iv_expand_or_close)
        ImageView ivExpandOrClose;
        @BindView(R.id.ll_product_container)
        LinearLayout llProductContainer;
        @BindView(R.id.ll_price_info)
        LinearLayout llPriceInfo;
        @BindView(R.id.tv_delivery_amount)
        TextView tvDelivery_amount;
        @BindView(R.id.tv_tip_amount)
        TextView tvTipAmount;
        @BindView(R.id.rl_order_info)
        RelativeLayout rlOrderInfo;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_place_order_time)
        TextView tvPlaceOrderTime;
        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.iv_call_phone)
        ImageView ivCallPhone;
        @BindView(R.id.fl_operation)
        FrameLayout flOperation;
        @BindView(R.id.ll_operation_container)
        LinearLayout llOperationContainer;
        @BindView(R.id.ll_true_pay)
        LinearLayout llTruePay;
        @BindView(R.id.tv_true_pay)
        TextView tvTruePay;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        /**
         * The row's root view, kept because ButterKnife fills only the annotated fields;
         * bindSanfangOrderData puts the row tap listener on it.
         */
        private View itemView;

        ViewHolderSecond(View convertView) {
            // Stored before binding, so itemView is already set even if binding then fails.
            this.itemView = convertView;
            ButterKnife.bind(this, convertView);
        }

    }

}

/*
 * Keeps pending web-payment order ids in private SharedPreferences and asks the server about them.
 * Two JSON maps keyed by target are stored; simpleLoginAct.pay uses the user's uid as the target.
 * One map holds a comma-joined list of order ids and the other holds how many checks that target
 * has had. checkOrderIdStatus walks the first map, raises each count through addOrderIdTime, drops
 * lists that reach OrderIdRecordMax and sends the rest to AKHttpUtil. A successful answer removes
 * the list and reports each paid order to AKStatistics. Every write uses commit, so it is on disk
 * when the method returns.
 */
package cc.sylerel.simpleAct;

import android.content.Context;
import android.content.SharedPreferences;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.listener.AkListener;
import cc.sylerel.framework.plugin.AKStatistics;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.UserDateCacheUtil;
import cc.sylerel.openapi.AkSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wapOrderId {

    /**
     * A target is dropped on its sixth check, so the server is queried at most five times for it.
     */
    public static final int OrderIdRecordMax = 6; // 每组订单的最大检查次数,达到后将移除
    private static final String  DKM_WAPORDERIDINFO = "DKMGlobalWapOrderInfo";
    private static final String  DKM_WAPALLRODERID 	= "AllWapOrderId";
    private static final String  DKM_WAPTARGET      = "ALLWAPTARGET";

    //添加订单列表
    public static void addOrderId(Context context, String target, String OrderId) {

        SharedPreferences  sp =context.getSharedPreferences(DKM_WAPORDERIDINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String storedJson = sp.getString(DKM_WAPALLRODERID, null);
        Map<String, String> orderLists;

        // Missing and empty storage both count as an empty map; removeAllOrderId relies on this by
        // storing an empty string.
        if (storedJson == null || "".equals(storedJson) ) {
            orderLists = new HashMap<>();

        } else {
            orderLists = UserDateCacheUtil.getMapForJson(storedJson);
        }
        // Ids are appended, so a target holding "A" that gets "B" stores "A,B"; duplicate ids are
        // not filtered.
        if(orderLists.containsKey(target)) {
            String orderlist = orderLists.get(target);
            orderLists.remove(OrderId);
            orderLists.put(target, orderlist + "," + OrderId);
        } else {
            orderLists.put(target, OrderId);
        }

        // The whole map is rewritten under one key on every call.
        JSONObject json = new JSONObject(orderLists);
        editor.putString(DKM_WAPALLRODERID, json.toString());
        editor.commit();

    }
//增加订单检查次数
    public static int addOrderIdTime(Context context, String target) {

        SharedPreferences  sp =context.getSharedPreferences(DKM_WAPORDERIDINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String storedJson = sp.getString(DKM_WAPTARGET, null);
        Map<String, String> checkCounts;

        if (storedJson == null || "".equals(storedJson) ) {
            checkCounts = new HashMap<>();

        } else {
            checkCounts = UserDateCacheUtil.getMapForJson(storedJson);
        }
        // Counting starts at 1 on the first check. A stored count is parsed and incremented, so a
        // non-numeric value would throw NumberFormatException.
        int iOrderCount = 1;
        if(checkCounts.containsKey(target)) {
            String orderCount = checkCounts.get(target);
            iOrderCount = Integer.parseInt(orderCount) + 1 ;
        }
        // Reaching the limit removes the count, so the returned 6 is its last value; a later call
        // for the same target starts again at 1.
        if(iOrderCount >= OrderIdRecordMax) {
            checkCounts.remove(target);
        } else {
            checkCounts.put(target, iOrderCount + "");
        }

        JSONObject json = new JSONObject(checkCounts);
        editor.putString(DKM_WAPTARGET, json.toString());
        editor.commit();
        return iOrderCount;

    }

    //移除订单列表
    public static void removeOrderId(Context context, String target) {

        SharedPreferences  sp =context.getSharedPreferences(DKM_WAPORDERIDINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String storedJson = sp.getString(DKM_WAPALLRODERID, null);
        Map<String, String> orderLists;

        if (storedJson == null || "".equals(storedJson) ) {
            orderLists = new HashMap<>();

        } else {
            orderLists = UserDateCacheUtil.getMapForJson(storedJson);
        }
        // Only the order list is removed; the target's check count under the other key is left as
        // it is.
        if(orderLists.containsKey(target)) {
            orderLists.remove(target);
        }

        JSONObject json = new JSONObject(orderLists);
        editor.putString(DKM_WAPALLRODERID, json.toString());
        editor.commit();

    }

    //清空
    public static void removeAllOrderId(Context context) {
        SharedPreferences  sp =context.getSharedPreferences(DKM_WAPORDERIDINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every order list at once but leaves the check counts.
        editor.putString(DKM_WAPALLRODERID, "");
        editor.commit();
    }

    public static void checkOrderIdStatus() {
        // The listener is installed once and reused on later calls.
        if(AkSDKConfig.getCheckOrderListener() == null)
        {
            AkSDKConfig.setCheckOrderListener(new AkListener.onCheckOrderListener() {
                @Override
                public void onFinished(int resultCode, String Target, JSONObject response) {
                    // 统计完成
                    if(resultCode == AkListener.SUCCESS) {
                        // Any successful answer clears the target's whole list, whatever the
                        // status of each order in it.
                        removeOrderId(AkSDK.getInstance().getActivity(),Target);                            //根据Target从缓存中移除订单列表
                        JSONArray checkArray = response.optJSONArray("data");
                        for (int i = 0; i < checkArray.length(); i++) {
                            try {
                                JSONObject order = (JSONObject) checkArray.get(i);

                                int status = order.optInt("status");
                                String orderid = order.optString("orderid");// dkm sdk提供的一个订单号
                                String currency = order.optString("currency");// 金额类型
                                String money = order.optString("money");// 金额
                                String channel = order.optString("channel");

                                // Only orders with status 1 are reported; an order without a
                                // status reads as 0 and is skipped.
                                if (status == 1) {
                                    AKStatistics.getInstance().setPayment("","",orderid,channel  ,currency,money);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
                // Reads the same stored map that addOrderId writes.
                SharedPreferences sp = AkSDK.getInstance().getActivity().getSharedPreferences(DKM_WAPORDERIDINFO, Context.MODE_PRIVATE);

                String storedJson = sp.getString(DKM_WAPALLRODERID, null);
                Map<String, String> orderLists;

                if (storedJson == null || "".equals(storedJson)) {
                    orderLists = new HashMap<>();

                } else {
                    orderLists = UserDateCacheUtil.getMapForJson(storedJson);
                }

                for (Map.Entry<String, String> entry : orderLists.entrySet()) {
                    String target = entry.getKey();
                    String OrderList = entry.getValue();

                            // The count is raised before the request is sent, so a request that
                            // fails or gets no answer still uses up one of the checks.
                            int iOrderCount = addOrderIdTime(AkSDK.getInstance().getActivity(), target);      // 检查次数达到上限, 直接将订单号移除

                            if (iOrderCount >= OrderIdRecordMax) {
                                removeOrderId(AkSDK.getInstance().getActivity(), target);
                                continue;
                            }
                            // The comma-joined id string is sent exactly as stored.
                            AKHttpUtil.checkOrderIdStatus(AkSDK.getInstance().getActivity(), target,OrderList);
                }


            }
}

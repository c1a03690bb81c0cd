/*
 * Serves the task and wallet routes over the server's in-memory tables. register wires each path
 * to a handler, and each handler finds the caller through server.member. It then reads or edits
 * the JsonObject rows of adTasks, storeTasks, activityTasks, wallets, ledger and bankCards in
 * place, so a later call sees the change. Edits, take-downs and deletes find their row through
 * own. The AD and store lists pick rows with a predicate, copy out the fields the app reads, and
 * reverse them so the last added comes first before StubServer.page; activity rows keep table
 * order. Nothing here ever adds to finishedBy, so the done counts and finish lists reflect seeded
 * rows only; home and done are the two entry points open to other classes.
 */
package com.quatafen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stands in for the backend's task and wallet paths (see StubServer): AD tasks (kind "adTasks"),
 * store tasks for anchors (kind "storeTasks"), activity tasks (kind "activityTasks"), the wallet
 * (kinds "wallets", balance per member, and "ledger", its income and expense rows), the bound
 * bank card or Alipay account (kind "bankCards") and the platform's settings (kind "config").
 * A task's "finishedBy" holds the ids of the members who did it (done on the server's H5 pages,
 * so only the seed fills it). The goods a task names are read from the Shop's kind "goods", the
 * anchors' names from "members"; a binding needs the SMS code of Accounts.
 */
final class Tasks {

    /** The status of a task taken offline, AD or store. */
    private static final JsonObject CLOTH = StubServer.type("CLOTH", "已下架", 3);

    private Tasks() {
    }

    static void register(StubServer server) {
        registerAdTasks(server);
        registerStoreTasks(server);
        registerActivityTasks(server);
        registerWallet(server);
        // The platform's settings: rates of the task forms, deposit, withdrawal minimum, notes, phone.
        server.on("GET", "/web/systemConfig/selectAllSystemConfig", call -> server.table("config").get(0));
    }

    /** AD tasks: released by a member and paid through the pay screen, listed in the fans' task hall once passed. */
    private static void registerAdTasks(StubServer server) {
        // Release: answers the order the pay screen pays (AdOrderBean); until it is paid the task is
        // "待支付" (the payment stand-ins never pay it here).
        server.on("POST", "/app/advertising/task", call -> {
            JsonObject member = server.member(call);
            String id = server.nextId();
            JsonObject task = new JsonObject();
            task.addProperty("advertisingTaskId", id);
            task.addProperty("memberId", StubServer.str(member, "memberId"));
            fillAd(task, call);
            task.addProperty("advertisingMoney", money(call.get("advertisingMoney")));
            task.addProperty("perCapitaMoney", money(call.get("perCapitaMoney")));
            task.addProperty("inviterBrokerage", call.get("inviterBrokerage"));
            task.addProperty("platformBrokerage", call.get("platformBrokerage"));
            task.add("status", StubServer.type("UNPAID", "待支付", 4));
            task.addProperty("orderNo", "GG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            task.add("finishedBy", new JsonArray());
            server.table("adTasks").add(task);
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", StubServer.str(task, "orderNo"));
            order.addProperty("totalPrice", StubServer.str(task, "advertisingMoney"));
            return order;
        });
        // The modify form sends the amounts back unchanged; the paid amounts stay as they are.
        server.on("POST", "/app/advertising/task/updateAdvertisingTask", call -> {
            fillAd(own(server, call, "adTasks", "advertisingTaskId"), call);
            return new JsonPrimitive("修改成功");
        });
        server.on("POST", "/app/advertising/task/off", call -> {
            own(server, call, "adTasks", "advertisingTaskId").add("status", CLOTH.deepCopy());
            return new JsonPrimitive("下架成功");
        });
        // The app's path for deleting an AD task (ApiService.deleteAdTask).
        server.on("POST", "/app/store/advertising/deleteStoreTask", call -> {
            server.table("adTasks").remove(own(server, call, "adTasks", "advertisingTaskId"));
            return new JsonPrimitive("删除成功");
        });
        // The task for the modify screen (ModifyAdTaskBean), with its goods' name and price.
        server.on("GET", "/app/advertising/task/h5/*", call -> {
            JsonObject task = server.find("adTasks", "advertisingTaskId", call.tail);
            if (task == null) {
                throw new StubServer.Refused("任务不存在");
            }
            JsonObject detail = task.deepCopy();
            detail.remove("memberId");
            detail.remove("status");
            detail.remove("orderNo");
            detail.remove("finishedBy");
            JsonObject goods = server.find("goods", "goodsId", StubServer.str(task, "goodsId"));
            if (goods != null) {
                detail.addProperty("name", StubServer.str(goods, "name"));
                detail.addProperty("price", StubServer.str(goods, "price"));
            }
            return detail;
        });
        // The fans' task hall: every member's passed AD tasks.
        server.on("GET", "/app/advertising/task", call -> StubServer.page(adRows(server,
                task -> StubServer.str(task, "status").equals("PASS")), call));
        // A member's released AD tasks; the tabs ask RELEASE_SUCCESS / RELEASE_FAILED for PASS / NOT_PASS.
        server.on("GET", "/app/advertising/task/byMemberId", call -> {
            String memberId = asked(server, call, "memberId");
            String status = call.get("taskStatus")
                    .replace("RELEASE_SUCCESS", "PASS").replace("RELEASE_FAILED", "NOT_PASS");
            return StubServer.page(adRows(server, task -> StubServer.str(task, "memberId").equals(memberId)
                    && (status.isEmpty() || StubServer.str(task, "status").equals(status))), call);
        });
        // The AD tasks a member did (his page's tab, or mine when no member is sent).
        server.on("GET", "/app/advertising/task/finish", call -> {
            String memberId = asked(server, call, "memberId");
            return StubServer.page(adRows(server, task -> finished(task, memberId)), call);
        });
    }

    /** Store tasks: a merchant's goods given to the anchors he names, in a region. */
    private static void registerStoreTasks(StubServer server) {
        // Release: no review here, so it is released at once ("发布成功").
        server.on("POST", "/app/store/task", call -> {
            JsonObject member = server.member(call);
            JsonObject task = new JsonObject();
            task.addProperty("storeTaskId", server.nextId());
            task.addProperty("memberId", StubServer.str(member, "memberId"));
            fillStore(task, call);
            task.add("taskStatus", StubServer.type("RELEASE_SUCCESS", "发布成功", 1));
            task.add("finishedBy", new JsonArray());
            server.table("storeTasks").add(task);
            return new JsonPrimitive("发布成功");
        });
        server.on("POST", "/app/store/task/updateStoreTask", call -> {
            fillStore(own(server, call, "storeTasks", "storeTaskId"), call);
            return new JsonPrimitive("修改成功");
        });
        server.on("POST", "/app/store/task/off", call -> {
            own(server, call, "storeTasks", "storeTaskId").add("taskStatus", CLOTH.deepCopy());
            return new JsonPrimitive("下架成功");
        });
        server.on("POST", "/app/store/task/deleteStoreTask", call -> {
            server.table("storeTasks").remove(own(server, call, "storeTasks", "storeTaskId"));
            return new JsonPrimitive("删除成功");
        });
        // The task for the modify screen (ModifyStoreBean): goods, region, number, rates and anchors.
        server.on("GET", "/app/store/task/details", call -> {
            JsonObject task = server.find("storeTasks", "storeTaskId", call.get("storeTaskId"));
            if (task == null) {
                throw new StubServer.Refused("任务不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("goodsId", StubServer.str(task, "goodsId"));
            JsonObject goods = server.find("goods", "goodsId", StubServer.str(task, "goodsId"));
            detail.addProperty("goodsName", goods == null ? "" : StubServer.str(goods, "name"));
            for (String field : new String[]{"amapAreaName", "taskNumber", "anchorBrokerage", "platformBrokerage"}) {
                detail.addProperty(field, StubServer.str(task, field));
            }
            JsonArray anchors = new JsonArray();
            for (JsonElement anchorId : task.getAsJsonArray("anchors")) {
                JsonObject anchor = new JsonObject();
                anchor.addProperty("memberId", anchorId.getAsString());
                JsonObject found = server.find("members", "memberId", anchorId.getAsString());
                anchor.addProperty("memberName", found == null ? "" : StubServer.str(found, "memberName"));
                anchors.add(anchor);
            }
            detail.add("anchorList", anchors);
            return detail;
        });
        // The anchors' task hall: released tasks that name this anchor (or name none).
        server.on("GET", "/app/store/task", call -> {
            String memberId = StubServer.str(server.member(call), "memberId");
            return StubServer.page(storeRows(server, task -> StubServer.str(task, "taskStatus").equals("RELEASE_SUCCESS")
                    && (task.getAsJsonArray("anchors").size() == 0
                    || task.getAsJsonArray("anchors").contains(new JsonPrimitive(memberId)))), call);
        });
        // A merchant's released store tasks, by the status of the tab.
        server.on("GET", "/app/store/task/byMemberId", call -> {
            String memberId = asked(server, call, "memberId");
            String status = call.get("taskStatus");
            return StubServer.page(storeRows(server, task -> StubServer.str(task, "memberId").equals(memberId)
                    && (status.isEmpty() || StubServer.str(task, "taskStatus").equals(status))), call);
        });
        // The store tasks an anchor did (his page's tab, or mine when no member is sent).
        server.on("GET", "/web/store/task/finish", call -> {
            String memberId = asked(server, call, "memberId");
            return StubServer.page(storeRows(server, task -> finished(task, memberId)), call);
        });
    }

    /** Activity tasks: the platform's invite activities (seed only). */
    private static void registerActivityTasks(StubServer server) {
        server.on("GET", "/app/activity/task", call -> StubServer.page(activityRows(server, task -> true), call));
        // The activity tasks a member did; the member is sent as inviteId ("" for mine).
        server.on("GET", "/app/activity/task/invite/selectActivityFinishList", call -> {
            String memberId = asked(server, call, "inviteId");
            return StubServer.page(activityRows(server, task -> finished(task, memberId)), call);
        });
    }

    /** The wallet: balance, ledger, withdrawal, and the account withdrawals go to. */
    private static void registerWallet(StubServer server) {
        // The balance and one page of the ledger of the type asked (in_come / expend), newest first.
        server.on("POST", "/app/accountManage/selectMyWallet", call -> {
            String memberId = StubServer.str(server.member(call), "memberId");
            String type = call.get("accountType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : server.rows("ledger", row -> StubServer.str(row, "memberId").equals(memberId)
                    && (type.isEmpty() || StubServer.str(row, "accountType").equals(type)))) {
                JsonObject line = row.deepCopy();
                line.remove("memberId");
                rows.add(line);
            }
            Collections.reverse(rows);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("balanceMoney", balance(server, memberId));
            wallet.add("myWalletList", StubServer.page(rows, call));
            return wallet;
        });
        // A withdrawal: at least the config's minimum and at most the balance; kept as an expense row.
        server.on("POST", "/app/withdrawDeposit/insertWithdraw", call -> {
            String memberId = StubServer.str(server.member(call), "memberId");
            double amount;
            try {
                amount = Double.parseDouble(call.get("applyMoney"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refused("请输入提现金额");
            }
            double minimum = server.table("config").get(0).getAsJsonObject().get("minimumWithdrawAmount").getAsDouble();
            if (amount <= 0 || amount < minimum) {
                throw new StubServer.Refused("最低提现金额为" + minimum + "元");
            }
            double balance = Double.parseDouble(balance(server, memberId));
            if (amount > balance) {
                throw new StubServer.Refused("余额不足");
            }
            JsonObject wallet = server.find("wallets", "memberId", memberId);
            wallet.addProperty("balanceMoney", money(String.valueOf(balance - amount)));
            JsonObject row = new JsonObject();
            row.addProperty("memberId", memberId);
            row.addProperty("accountName", "余额提现");
            row.add("accountType", StubServer.type("expend", "支出", 2));
            row.addProperty("money", money(String.valueOf(amount)));
            row.addProperty("createTime", StubServer.now());
            server.table("ledger").add(row);
            return new JsonPrimitive("提现申请已提交");
        });
        // Binds (or replaces) the member's one bank card or Alipay account ("支付宝" as bank), with the SMS code.
        server.on("POST", "/app/memberBankCard/bindBankCard", call -> {
            String memberId = StubServer.str(server.member(call), "memberId");
            Accounts.checkCode(server, call.get("phone"), call.get("validateCode"));
            JsonObject card = server.find("bankCards", "memberId", memberId);
            if (card == null) {
                card = new JsonObject();
                card.addProperty("id", server.nextId());
                card.addProperty("memberId", memberId);
                server.table("bankCards").add(card);
            }
            for (String field : new String[]{"bank", "bankNumber", "realName", "phone"}) {
                card.addProperty(field, call.get(field));
            }
            return card(card);
        });
        // The member's bound account (by its id when one is sent); {} when none.
        server.on("GET", "/app/memberBankCard/selectById", call -> {
            String memberId = StubServer.str(server.member(call), "memberId");
            String id = call.get("id");
            List<JsonObject> cards = server.rows("bankCards", card -> StubServer.str(card, "memberId").equals(memberId)
                    && (id.isEmpty() || StubServer.str(card, "id").equals(id)));
            return cards.isEmpty() ? new JsonObject() : card(cards.get(0));
        });
    }

    /** Fills the Mine tab's (selectHomePage) balanceMoney, postTask, takePartTask and memberBankCardDTO: the member's wallet, tasks and card. */
    static void home(StubServer server, JsonObject member, JsonObject page) {
        String memberId = StubServer.str(member, "memberId");
        page.addProperty("balanceMoney", balance(server, memberId));
        Predicate<JsonObject> mine = task -> StubServer.str(task, "memberId").equals(memberId);
        page.addProperty("postTask", String.valueOf(server.rows("adTasks", mine).size()
                + server.rows("storeTasks", mine).size()));
        page.addProperty("takePartTask", String.valueOf(done(server, memberId)));
        JsonObject card = server.find("bankCards", "memberId", memberId);
        if (card != null) {
            page.add("memberBankCardDTO", card(card));
        }
    }

    /** How many tasks (AD, store, activity) the member did: the Mine tab's and his page's (userDetails) count. */
    static int done(StubServer server, String memberId) {
        Predicate<JsonObject> done = task -> finished(task, memberId);
        return server.rows("adTasks", done).size() + server.rows("storeTasks", done).size()
                + server.rows("activityTasks", done).size();
    }

    /** The fields of an AD task that the release and modify forms send. */
    private static void fillAd(JsonObject task, StubServer.Call call) {
        for (String field : new String[]{"advertisingTitle", "advertisingCover", "advertisingContent", "lowestReadTime"}) {
            task.addProperty(field, call.get(field));
        }
        boolean common = !call.get("advertisingType").equals("COMMODITY");
        task.add("advertisingType", common ? StubServer.type("COMMON", "通用广告", 1) : StubServer.type("COMMODITY", "商品广告", 2));
        task.addProperty("goodsId", common ? "" : call.get("goodsId"));
        JsonElement images = call.body.getAsJsonObject().get("imageList");
        task.add("imageList", images != null && images.isJsonArray() ? images : new JsonArray());
    }

    /** The fields of a store task that the release and modify forms send; the modify form leaves out an unchanged region's codes. */
    private static void fillStore(JsonObject task, StubServer.Call call) {
        for (String field : new String[]{"goodsId", "privinceCode", "cityCode", "countyCode", "amapAreaName",
                "taskNumber", "anchorBrokerage", "platformBrokerage"}) {
            if (!call.get(field).isEmpty() || !task.has(field)) {
                task.addProperty(field, call.get(field));
            }
        }
        // The anchors' ids; the form sends [""] when none is picked.
        JsonArray anchors = new JsonArray();
        JsonElement list = call.body.getAsJsonObject().get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                if (!id.isJsonNull() && !id.getAsString().isEmpty()) {
                    anchors.add(id.getAsString());
                }
            }
        }
        task.add("anchors", anchors);
    }

    /** AD tasks that pass the test, newest first, as list rows (ADTaskBean.ListBean). */
    private static List<JsonObject> adRows(StubServer server, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : server.rows("adTasks", test)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"advertisingTaskId", "advertisingTitle", "advertisingCover",
                    "advertisingType", "goodsId", "status"}) {
                row.add(field, task.get(field));
            }
            // What a reader earns: the per-reader amount the releaser asked.
            row.addProperty("readerBrokerage", StubServer.str(task, "perCapitaMoney"));
            rows.add(row);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** Store tasks that pass the test, newest first, as list rows (StoreTaskBean.ListBean) with their goods. */
    private static List<JsonObject> storeRows(StubServer server, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : server.rows("storeTasks", test)) {
            JsonObject row = new JsonObject();
            row.addProperty("storeTaskId", StubServer.str(task, "storeTaskId"));
            row.addProperty("goodsId", StubServer.str(task, "goodsId"));
            JsonObject goods = server.find("goods", "goodsId", StubServer.str(task, "goodsId"));
            String price = goods == null ? "" : StubServer.str(goods, "price");
            row.addProperty("name", goods == null ? "" : StubServer.str(goods, "name"));
            row.addProperty("cover", goods == null ? "" : StubServer.str(goods, "cover"));
            row.addProperty("price", price);
            // The anchor's commission on one sale: the goods' price at the task's anchor rate.
            try {
                row.addProperty("brokerage", money(String.valueOf(Double.parseDouble(price)
                        * Double.parseDouble(StubServer.str(task, "anchorBrokerage")))));
            } catch (NumberFormatException e) {
                row.addProperty("brokerage", "");
            }
            row.add("taskStatus", task.get("taskStatus"));
            rows.add(row);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** Activity tasks that pass the test, as list rows (ActivityTaskBean.ListBean). */
    private static List<JsonObject> activityRows(StubServer server, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : server.rows("activityTasks", test)) {
            JsonObject row = task.deepCopy();
            row.remove("finishedBy");
            rows.add(row);
        }
        return rows;
    }

    /** The caller's own task whose id the body names, else a refusal. */
    private static JsonObject own(StubServer server, StubServer.Call call, String kind, String idField) {
        return server.own(call, kind, idField, "memberId", "任务不存在");
    }

    /** The member the call names in this field, or the caller when it names none. */
    private static String asked(StubServer server, StubServer.Call call, String field) {
        String memberId = call.get(field);
        return memberId.isEmpty() ? StubServer.str(server.member(call), "memberId") : memberId;
    }

    private static boolean finished(JsonObject task, String memberId) {
        return task.has("finishedBy") && task.getAsJsonArray("finishedBy").contains(new JsonPrimitive(memberId));
    }

    /** The member's balance, "0.00" when he has no wallet yet. */
    private static String balance(StubServer server, String memberId) {
        JsonObject wallet = server.find("wallets", "memberId", memberId);
        return wallet == null ? "0.00" : StubServer.str(wallet, "balanceMoney");
    }

    /** An amount with two decimals; text that is no number is kept as sent. */
    private static String money(String amount) {
        try {
            return String.format(Locale.ROOT, "%.2f", Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** A bound account as BankCardBean and MineHomeEntity.MemberBankCardDTO read it. */
    private static JsonObject card(JsonObject card) {
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "bank", "bankNumber", "realName"}) {
            answer.addProperty(field, StubServer.str(card, field));
        }
        return answer;
    }
}

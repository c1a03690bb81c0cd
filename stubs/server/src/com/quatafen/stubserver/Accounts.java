package com.quatafen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the shop backend's accounts and members (see StubServer): the SMS code, which is
 * printed on this server's console in place of the SMS gateway; register, the logins by
 * password, code, WeChat or QQ openid, the role, the passwords and the merchant's review; the
 * members' pages, rankings, follows and fans; the messages; the receiving addresses and the
 * merchant's supply address; and what the screens read from the seed: regions, hobbies,
 * banner and notice, AD images and the app's version, whose url serves a small
 * placeholder file in place of the new package. Records are kept by kind: "members", "codes",
 * "follows", "messages", "addresses", "merchantReviews", "regions", "hobbies",
 * "banners", "notices", "adImages", "versions".
 */
final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(StubServer server) {
        // The SMS code, register and the logins
        server.on("POST", "/app/member/sendPhoneValidateCode/*", call -> sendCode(server, call.tail));
        server.on("POST", "/app/member/userRegister", call -> register(server, call));
        server.on("POST", "/app/member/memberLogin", call -> login(server, call));
        server.on("GET", "/app/member/isHas", call -> isHas(server, call));
        server.on("POST", "/app/member/boundPhone", call -> boundPhone(server, call));
        server.on("POST", "/app/member/forgetForm", call -> forgetForm(server, call));
        server.on("POST", "/app/member/updateMemberPassword", call -> updatePassword(server, call));
        server.on("POST", "/app/member/changeIdentity", call -> changeIdentity(server, call));
        server.on("POST", "/app/merchantRegister/merchantRegister", call -> merchantRegister(server, call));
        server.on("POST", "/app/merchantReviewOrder/insertMerchantReviewOrder", call -> reviewOrder(server, call));
        // Members' pages and rankings
        server.on("GET", "/app/member/selectHomePage", call -> homePage(server, call));
        server.on("GET", "/web/member/selectMemberDetailsApp", call -> details(server.member(call)));
        server.on("POST", "/app/member/updateMemberBasicInformation", call -> updateInformation(server, call));
        server.on("GET", "/app/member/userDetails", call -> userDetails(server, call));
        server.on("GET", "/app/member/findByMemberId", call -> findByMemberId(server, call));
        server.on("POST", "/web/member/selectPageMemberRank", call -> StubServer.page(rank(server, call), call));
        server.on("POST", "/app/member/selectMemberRank", call -> list(rank(server, call)));
        server.on("GET", "/web/member/selectMemberListWeb", call -> memberList(server, call));
        // Follows and fans
        server.on("POST", "/app/attention/insertAttention", call -> follow(server, call));
        server.on("GET", "/app/attention/selectAttentionList", call -> attentionList(server, call));
        server.on("GET", "/app/attention/selectHisAttention", call -> hisAttention(server, call));
        server.on("GET", "/app/attention/selectFansList", call -> fansList(server, call));
        // Messages
        server.on("GET", "/app/message/selectMessageList", call -> messages(server, call));
        server.on("GET", "/app/message/isHavingNotRead", call -> notRead(server, call));
        // Receiving addresses and the supply address
        server.on("POST", "/app/shoppingAddress/addAddress", call -> addAddress(server, call));
        server.on("POST", "/app/shoppingAddress/updateAddress", call -> updateAddress(server, call));
        server.on("POST", "/app/shoppingAddress/deleteAddress", call -> deleteAddress(server, call));
        server.on("POST", "/app/shoppingAddress/selectSingleAddress", call -> address(server, call));
        server.on("POST", "/app/shoppingAddress/selectShoppingAddress", call -> addresses(server, call));
        server.on("POST", "/app/shoppingAddress/takeDeliveryAddress", call -> addSupply(server, call));
        server.on("POST", "/app/shoppingAddress/updateDelivery", call -> updateSupply(server, call));
        server.on("POST", "/app/shoppingAddress/selectTakeDelivery", call -> supply(server, call));
        // What the screens read from the seed
        server.on("GET", "/app/v1/amapArea/findAll", call -> regions(server, call));
        server.on("GET", "/web/hobby/selectAppHobbyList", call -> list(server.rows("hobbies", row -> true)));
        server.on("GET", "/app/home/bannerAndNotice", call -> bannerAndNotice(server));
        server.on("GET", "/web/image/selectImage", call -> list(server.rows("adImages", row ->
                (call.get("relationId").isEmpty() || call.get("relationId").equals(StubServer.str(row, "relationId")))
                        && (call.get("imageType").isEmpty() || call.get("imageType").equals(StubServer.str(row, "imageType"))))));
        server.on("POST", "/api/version/checkVersion", call -> version(server, call));
        // The file each version record names stands in for the new package.
        for (JsonObject version : server.rows("versions", row -> StubServer.str(row, "url").startsWith("/"))) {
            server.serve(StubServer.str(version, "url"),
                    "ShopTask: a placeholder standing in for the new package.\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- The SMS code, register and the logins

    /**
     * Makes a new code for the phone and prints it: the console stands in for the SMS gateway.
     * Four figures, as the app's code boxes (VerificationCodeEditText) take.
     */
    private static JsonElement sendCode(StubServer server, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject row = server.find("codes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            server.table("codes").add(row);
        }
        row.addProperty("code", code);
        System.out.println("SMS to " + phone + ": your ShopTask code is " + code);
        return null;
    }

    /** Refuses unless the code is the latest one sent to the phone. */
    static void checkCode(StubServer server, String phone, String code) {
        JsonObject row = server.find("codes", "phone", phone);
        if (row == null || code.isEmpty() || !code.equals(StubServer.str(row, "code"))) {
            throw new StubServer.Refused("验证码错误");
        }
    }

    private static JsonElement register(StubServer server, StubServer.Call call) {
        String phone = call.get("memberPhone");
        checkCode(server, phone, call.get("verificationCode"));
        if (server.find("members", "memberPhone", phone) != null) {
            throw new StubServer.Refused("该手机号已注册");
        }
        JsonObject member = new JsonObject();
        member.addProperty("memberId", server.nextId());
        member.addProperty("memberName", "用户" + StubServer.str(member, "memberId"));
        member.addProperty("memberPicture", "");
        member.addProperty("invitationCode", "XM" + StubServer.str(member, "memberId"));
        // No role yet: the app then opens the role choice. The screens need a sex to show.
        member.add("sex", StubServer.type("MALE", "男", 1));
        member.add("isPay", yesNo(false));
        member.add("isForbidden", yesNo(false));
        member.addProperty("createDate", StubServer.now());
        for (String field : new String[] {"memberPhone", "password", "inviterNumber", "provinceCode", "cityCode",
                "countryCode"}) {
            member.addProperty(field, call.get(field));
        }
        bind(server, member, call);
        server.table("members").add(member);
        return session(member);
    }

    /** Logs in by phone and password, by phone and code, or by a WeChat or QQ openid. */
    private static JsonElement login(StubServer server, StubServer.Call call) {
        for (String openId : new String[] {"wechatOpenId", "qqOpenId"}) {
            if (!call.get(openId).isEmpty()) {
                JsonObject member = server.find("members", openId, call.get(openId));
                if (member == null) {
                    // Not bound to a member yet: the app goes on to bind or register it.
                    JsonObject unbound = new JsonObject();
                    unbound.addProperty("isBound", "0");
                    return unbound;
                }
                return session(member);
            }
        }
        String phone = call.get("memberPhone");
        JsonObject member = server.find("members", "memberPhone", phone);
        if (!call.get("validateCode").isEmpty()) {
            checkCode(server, phone, call.get("validateCode"));
            if (member == null) {
                throw new StubServer.Refused("该手机号未注册");
            }
        } else if (member == null || !StubServer.str(member, "password").equals(call.get("password"))) {
            throw new StubServer.Refused("手机号或密码错误");
        }
        return session(member);
    }

    /** Gives the member a new token and answers it as AccountInfo reads it. */
    private static JsonObject session(JsonObject member) {
        member.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        member.addProperty("isBound", "1");
        member.addProperty("logInTime", StubServer.now());
        JsonObject account = member.deepCopy();
        account.remove("password");
        return account;
    }

    private static JsonElement isHas(StubServer server, StubServer.Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isHas", server.find("members", "memberPhone", call.get("memberPhone")) == null ? "0" : "1");
        return answer;
    }

    /** Binds the WeChat or QQ openid to the member of the phone, proven by the code. */
    private static JsonElement boundPhone(StubServer server, StubServer.Call call) {
        String phone = call.get("memberPhone");
        checkCode(server, phone, call.get("verificationCode"));
        JsonObject member = server.find("members", "memberPhone", phone);
        if (member == null) {
            throw new StubServer.Refused("该手机号未注册");
        }
        bind(server, member, call);
        return new JsonPrimitive("绑定成功");
    }

    /** Binds the WeChat or QQ openid the call carries to the member; an openid belongs to one member at a time. */
    private static void bind(StubServer server, JsonObject member, StubServer.Call call) {
        for (String openId : new String[] {"wechatOpenId", "qqOpenId"}) {
            if (!call.get(openId).isEmpty()) {
                for (JsonObject other : server.rows("members", row -> StubServer.str(row, openId).equals(call.get(openId)))) {
                    other.addProperty(openId, "");
                }
                member.addProperty(openId, call.get(openId));
            }
        }
    }

    private static JsonElement forgetForm(StubServer server, StubServer.Call call) {
        String phone = call.get("phone");
        checkCode(server, phone, call.get("verificationCode"));
        JsonObject member = server.find("members", "memberPhone", phone);
        if (member == null) {
            throw new StubServer.Refused("该手机号未注册");
        }
        member.addProperty("password", newPassword(call));
        return new JsonPrimitive("密码已重置，请登录");
    }

    private static JsonElement updatePassword(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        if (!StubServer.str(member, "password").equals(call.get("oldPassword"))) {
            throw new StubServer.Refused("原密码错误");
        }
        member.addProperty("password", newPassword(call));
        return new JsonPrimitive("密码修改成功");
    }

    /** The new password of the form, refused when empty or not typed the same twice. */
    private static String newPassword(StubServer.Call call) {
        if (call.get("newPassword").isEmpty()) {
            throw new StubServer.Refused("请输入新密码");
        }
        if (!call.get("newPassword").equals(call.get("againPassword"))) {
            throw new StubServer.Refused("两次输入的密码不一致");
        }
        return call.get("newPassword");
    }

    private static JsonElement changeIdentity(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject role = role(call.get("memberIdentity"));
        if (role == null) {
            throw new StubServer.Refused("身份有误");
        }
        member.add("memberIdentity", role);
        return new JsonPrimitive("身份已选择");
    }

    /** A role as the app's memberIdentity/userType reads it, or null. */
    private static JsonObject role(String name) {
        switch (name) {
            case "anchor":
                return StubServer.type("anchor", "主播", 1);
            case "fans":
                return StubServer.type("fans", "粉丝", 2);
            case "business":
                return StubServer.type("business", "商家", 3);
            default:
                return null;
        }
    }

    /** Keeps the merchant's documents for review; the member is UNTREATED until a person approves. */
    private static JsonElement merchantRegister(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject review = new JsonObject();
        review.addProperty("reviewId", server.nextId());
        review.addProperty("memberId", StubServer.str(member, "memberId"));
        for (String field : new String[] {"merchantName", "merchantIdNumber", "fullFacePhoto", "rearView", "inHandPhoto",
                "businessLicense", "applicantName"}) {
            review.addProperty(field, call.get(field));
        }
        review.addProperty("createDate", StubServer.now());
        server.table("merchantReviews").add(review);
        member.add("status", StubServer.type("UNTREATED", "未审核", 0));
        return new JsonPrimitive("提交成功，请等待审核");
    }

    /** The deposit order of the member's latest review, which the pay screen then pays. */
    private static JsonElement reviewOrder(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        List<JsonObject> reviews = server.rows("merchantReviews", row -> StubServer.str(row, "memberId").equals(memberId));
        if (reviews.isEmpty()) {
            throw new StubServer.Refused("请先提交商家资料");
        }
        JsonObject review = reviews.get(reviews.size() - 1);
        review.addProperty("orderId", "BZ" + StubServer.now().substring(0, 10).replace("-", "") + server.nextId());
        review.addProperty("topUpAmount", call.get("topUpAmount"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", StubServer.str(review, "orderId"));
        return order;
    }

    // ---- Members' pages and rankings

    /** The Mine tab: the member's name, picture and role; the shop and task areas add their figures. */
    private static JsonElement homePage(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject page = new JsonObject();
        page.addProperty("memberName", StubServer.str(member, "memberName"));
        page.addProperty("memberPicture", StubServer.str(member, "memberPicture"));
        page.add("userType", member.get("memberIdentity"));
        page.addProperty("balanceMoney", "0.00");
        page.addProperty("postTask", "0");
        page.addProperty("takePartTask", "0");
        page.addProperty("obligationOrders", 0);
        page.addProperty("waitForReceivingOrders", 0);
        page.addProperty("evaluatedOrders", 0);
        Shop.home(server, member, page);
        Tasks.home(server, member, page);
        return page;
    }

    /** The member's own profile as the edit screen reads it (DetailEntity). */
    private static JsonElement details(JsonObject member) {
        JsonObject details = new JsonObject();
        for (String field : new String[] {"memberName", "memberPhone", "memberPicture", "age", "introduction", "hobbyId",
                "primaryServiceId", "primaryService", "supplyAddress", "douyinNumber", "huyaNumber", "kuaishouNumber",
                "yyNumber", "yingkeNumber"}) {
            details.addProperty(field, StubServer.str(member, field));
        }
        details.add("sex", member.get("sex"));
        details.addProperty("hobbyName", StubServer.str(member, "hobby"));
        return details;
    }

    private static JsonElement updateInformation(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject form = call.body.getAsJsonObject();
        for (String field : new String[] {"memberPicture", "memberName", "age", "introduction", "douyinNumber",
                "kuaishouNumber", "yyNumber", "huyaNumber", "yingkeNumber"}) {
            // an empty picture is a save without a new photo: the stored one stays
            if (form.has(field) && !form.get(field).isJsonNull() && !(field.equals("memberPicture") && call.get(field).isEmpty())) {
                member.addProperty(field, call.get(field));
            }
        }
        if (call.get("sex").equals("MALE") || call.get("sex").equals("FEMALE")) {
            member.add("sex", call.get("sex").equals("MALE") ? StubServer.type("MALE", "男", 1) : StubServer.type("FEMALE", "女", 2));
        }
        // Hobbies and main businesses come as ids ("1,3,"); their names are kept beside them.
        if (form.has("hobby") && !form.get("hobby").isJsonNull()) {
            member.addProperty("hobbyId", ids(call.get("hobby")));
            member.addProperty("hobby", names(server, call.get("hobby"), "hobbies", "hobbyId", "hobbyName"));
        }
        if (form.has("primaryService") && !form.get("primaryService").isJsonNull()) {
            member.addProperty("primaryServiceId", ids(call.get("primaryService")));
            member.addProperty("primaryService", names(server, call.get("primaryService"), "goodsclasstwo", "goodsClassificationTwoId", "name"));
        }
        member.addProperty("updateDate", StubServer.now());
        return new JsonPrimitive("保存成功");
    }

    /** The ids of a list such as ",1,3," as "1,3". */
    private static String ids(String list) {
        return String.join(",", list.replaceAll("^,+|,+$", "").split(",+"));
    }

    /**
     * The names of the ids in a list, each from the first record that holds it in a kind whose
     * name holds the word given: the hobbies here, the goods classifications of the shop area.
     */
    private static String names(StubServer server, String list, String kindWord, String idField, String nameField) {
        List<String> names = new ArrayList<>();
        for (String id : ids(list).split(",")) {
            String name = "";
            for (String kind : server.db.keySet()) {
                if (!kind.toLowerCase().contains(kindWord) || kind.startsWith("/") || !server.db.get(kind).isJsonArray()) {
                    continue;
                }
                for (JsonElement row : server.db.getAsJsonArray(kind)) {
                    if (name.isEmpty() && !id.isEmpty() && row.isJsonObject() && StubServer.str(row.getAsJsonObject(), idField).equals(id)) {
                        name = StubServer.str(row.getAsJsonObject(), nameField);
                    }
                }
            }
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return String.join(",", names);
    }

    /** A member's page (HisHostPageBean) as the member of "memberId" sees it. */
    private static JsonElement userDetails(StubServer server, StubServer.Call call) {
        JsonObject member = known(server, call.get("id"));
        JsonObject page = card(member);
        for (String field : new String[] {"hobby", "douyinNumber", "kuaishouNumber", "yyNumber", "huyaNumber", "yingkeNumber"}) {
            page.addProperty(field, StubServer.str(member, field));
        }
        String id = StubServer.str(member, "memberId");
        page.addProperty("fansNum", server.rows("follows", row -> StubServer.str(row, "attentorId").equals(id)).size());
        page.addProperty("flowNum", server.rows("follows", row -> StubServer.str(row, "memberId").equals(id)).size());
        page.addProperty("taskNum", Tasks.done(server, id));
        page.add("isAttention", yesNo(follows(server, call.get("memberId"), id)));
        // The live-platform accounts, as "platform:number" rows.
        JsonArray accounts = new JsonArray();
        String[][] platforms = {{"抖音", "douyinNumber"}, {"快手", "kuaishouNumber"}, {"YY", "yyNumber"},
                {"虎牙", "huyaNumber"}, {"映客", "yingkeNumber"}};
        for (String[] platform : platforms) {
            if (!StubServer.str(member, platform[1]).isEmpty()) {
                accounts.add(platform[0] + ":" + StubServer.str(member, platform[1]));
            }
        }
        page.add("list", accounts);
        return page;
    }

    /** A member's profile (PersonalInfoImgEntity), without his password or token. */
    private static JsonElement findByMemberId(StubServer server, StubServer.Call call) {
        JsonObject member = known(server, call.get("memberId"));
        JsonObject profile = new JsonObject();
        for (String field : new String[] {"memberId", "memberName", "memberPhone", "memberPicture", "memberIdentity", "sex",
                "age", "hobby", "introduction", "invitationCode", "inviterNumber", "isForbidden", "isOnline", "qqNumber",
                "wechatNumber", "createDate", "logInTime", "updateDate"}) {
            if (!StubServer.str(member, field).isEmpty()) {
                profile.add(field, member.get(field));
            }
        }
        JsonObject viewer = viewer(server, call);
        profile.add("isAttention", yesNo(viewer != null
                && follows(server, StubServer.str(viewer, "memberId"), StubServer.str(member, "memberId"))));
        return profile;
    }

    /** The member of an id, else refused. */
    private static JsonObject known(StubServer server, String memberId) {
        JsonObject member = server.find("members", "memberId", memberId);
        if (member == null) {
            throw new StubServer.Refused("用户不存在");
        }
        return member;
    }

    /** The logged-in member if the call has a known token, else null (for pages a guest may see). */
    private static JsonObject viewer(StubServer server, StubServer.Call call) {
        return call.token == null || call.token.isEmpty() ? null : server.find("members", "token", call.token);
    }

    /** What a list shows of a member: id, name, picture, introduction, age, sex. */
    private static JsonObject card(JsonObject member) {
        JsonObject card = new JsonObject();
        for (String field : new String[] {"memberId", "memberName", "memberPicture", "introduction", "age"}) {
            if (!StubServer.str(member, field).isEmpty()) {
                card.addProperty(field, StubServer.str(member, field));
            }
        }
        card.add("sex", member.get("sex"));
        return card;
    }

    /** The members of the role asked (userType), those with the most fans first. */
    private static List<JsonObject> rank(StubServer server, StubServer.Call call) {
        List<JsonObject> members = server.rows("members", row -> StubServer.str(row, "memberIdentity").equals(call.get("userType")));
        members.sort(Comparator.comparingInt((JsonObject member) -> -server.rows("follows", row ->
                StubServer.str(row, "attentorId").equals(StubServer.str(member, "memberId"))).size()));
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject member : members) {
            cards.add(card(member));
        }
        return cards;
    }

    /** Members by role, name, phone, inviter and joining dates, for picking anchors (UserListEntity). */
    private static JsonElement memberList(StubServer server, StubServer.Call call) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject member : server.rows("members", row ->
                (call.get("memberIdentity").isEmpty() || StubServer.str(row, "memberIdentity").equals(call.get("memberIdentity")))
                        && StubServer.str(row, "memberName").contains(call.get("memberName"))
                        && StubServer.str(row, "memberPhone").contains(call.get("memberPhone"))
                        && (call.get("inviterNumber").isEmpty() || StubServer.str(row, "inviterNumber").equals(call.get("inviterNumber")))
                        && StubServer.str(row, "createDate").compareTo(call.get("startDate")) >= 0
                        && (call.get("endDate").isEmpty() || StubServer.str(row, "createDate").compareTo(call.get("endDate") + " 23:59:59") <= 0))) {
            JsonObject card = card(member);
            card.addProperty("checked", false);
            cards.add(card);
        }
        return StubServer.page(cards, call);
    }

    // ---- Follows and fans ("follows": memberId follows attentorId)

    private static boolean follows(StubServer server, String memberId, String attentorId) {
        return !server.rows("follows", row -> StubServer.str(row, "memberId").equals(memberId)
                && StubServer.str(row, "attentorId").equals(attentorId)).isEmpty();
    }

    /** Follows the member, or unfollows him if already followed. */
    private static JsonElement follow(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        String attentorId = StubServer.str(known(server, call.get("attentorId")), "memberId");
        if (memberId.equals(attentorId)) {
            throw new StubServer.Refused("不能关注自己");
        }
        for (JsonElement row : server.table("follows")) {
            JsonObject follow = row.getAsJsonObject();
            if (StubServer.str(follow, "memberId").equals(memberId) && StubServer.str(follow, "attentorId").equals(attentorId)) {
                server.table("follows").remove(row);
                return new JsonPrimitive("已取消关注");
            }
        }
        JsonObject follow = new JsonObject();
        follow.addProperty("memberId", memberId);
        follow.addProperty("attentorId", attentorId);
        follow.addProperty("createDate", StubServer.now());
        server.table("follows").add(follow);
        return new JsonPrimitive("关注成功");
    }

    /** Those the member follows, of the role asked (AttentionEntity). */
    private static JsonElement attentionList(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : server.rows("follows", row -> StubServer.str(row, "memberId").equals(memberId))) {
            JsonObject followed = server.find("members", "memberId", StubServer.str(follow, "attentorId"));
            if (followed != null && (call.get("memberIdentity").isEmpty()
                    || StubServer.str(followed, "memberIdentity").equals(call.get("memberIdentity")))) {
                JsonObject card = card(followed);
                card.addProperty("attentorId", StubServer.str(followed, "memberId"));
                rows.add(card);
            }
        }
        return StubServer.page(rows, call);
    }

    /** Those the member of "memberId" follows, and whether the viewer follows each (HisAttentionEntity). */
    private static JsonElement hisAttention(StubServer server, StubServer.Call call) {
        JsonObject viewer = viewer(server, call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : server.rows("follows", row -> StubServer.str(row, "memberId").equals(call.get("memberId")))) {
            JsonObject followed = server.find("members", "memberId", StubServer.str(follow, "attentorId"));
            if (followed != null) {
                JsonObject row = new JsonObject();
                row.addProperty("attentorId", StubServer.str(followed, "memberId"));
                row.addProperty("attentionName", StubServer.str(followed, "memberName"));
                row.addProperty("attentionPicture", StubServer.str(followed, "memberPicture"));
                row.addProperty("attentionAge", StubServer.str(followed, "age"));
                row.add("attentionSex", followed.get("sex"));
                row.add("attentionIdentity", followed.get("memberIdentity"));
                row.add("isAttention", yesNo(viewer != null
                        && follows(server, StubServer.str(viewer, "memberId"), StubServer.str(followed, "memberId"))));
                rows.add(row);
            }
        }
        return StubServer.page(rows, call);
    }

    /** The fans of the member of "memberId", and whether the viewer follows each (MyFansEntity). */
    private static JsonElement fansList(StubServer server, StubServer.Call call) {
        JsonObject viewer = viewer(server, call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : server.rows("follows", row -> StubServer.str(row, "attentorId").equals(call.get("memberId")))) {
            JsonObject fan = server.find("members", "memberId", StubServer.str(follow, "memberId"));
            if (fan != null) {
                JsonObject row = card(fan);
                row.add("memberIdentity", fan.get("memberIdentity"));
                row.add("isAttention", yesNo(viewer != null
                        && follows(server, StubServer.str(viewer, "memberId"), StubServer.str(fan, "memberId"))));
                rows.add(row);
            }
        }
        return StubServer.page(rows, call);
    }

    // ---- Messages

    /** One page of the member's messages, newest first; those answered are read. */
    private static JsonElement messages(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        List<JsonObject> rows = server.rows("messages", row -> StubServer.str(row, "memberId").equals(memberId));
        rows.sort(Comparator.comparing((JsonObject row) -> StubServer.str(row, "createDate")).reversed());
        JsonObject page = StubServer.page(rows, call);
        for (JsonElement message : page.getAsJsonArray("list")) {
            message.getAsJsonObject().addProperty("isRead", "Y");
        }
        return page;
    }

    private static JsonElement notRead(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        JsonObject answer = new JsonObject();
        answer.addProperty("notReadNumber", server.rows("messages", row -> StubServer.str(row, "memberId").equals(memberId)
                && !StubServer.str(row, "isRead").equals("Y")).size());
        return answer;
    }

    // ---- Addresses: "takeDelivery" (receiving) and "delivery" (the merchant's supply address)

    private static JsonElement addAddress(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject address = new JsonObject();
        address.addProperty("addressId", server.nextId());
        address.addProperty("memberId", StubServer.str(member, "memberId"));
        address.addProperty("addressType", call.get("addressType").isEmpty() ? "takeDelivery" : call.get("addressType"));
        address.add("isDefault", yesNo(false));
        fill(server, address, call);
        server.table("addresses").add(address);
        return new JsonPrimitive("添加成功");
    }

    private static JsonElement updateAddress(StubServer server, StubServer.Call call) {
        fill(server, own(server, call), call);
        return new JsonPrimitive("修改成功");
    }

    private static JsonElement deleteAddress(StubServer server, StubServer.Call call) {
        server.table("addresses").remove(own(server, call));
        return new JsonPrimitive("删除成功");
    }

    private static JsonElement address(StubServer server, StubServer.Call call) {
        return own(server, call);
    }

    /** One page of the member's receiving addresses, the default first. */
    private static JsonElement addresses(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        List<JsonObject> rows = server.rows("addresses", row -> StubServer.str(row, "memberId").equals(memberId)
                && StubServer.str(row, "addressType").equals("takeDelivery"));
        rows.sort(Comparator.comparing((JsonObject row) -> !StubServer.str(row, "isDefault").equals("Y")));
        return StubServer.page(rows, call);
    }

    /** The member's address of the call's addressId, else refused. */
    private static JsonObject own(StubServer server, StubServer.Call call) {
        return server.own(call, "addresses", "addressId", "memberId", "地址不存在");
    }

    /** Sets the fields the form sends, the region names of its county code, and the default flag if sent. */
    private static void fill(StubServer server, JsonObject address, StubServer.Call call) {
        for (String field : new String[] {"memberName", "memberPhone", "privinceCode", "cityCode", "countyCode", "detailAddress"}) {
            if (!call.get(field).isEmpty()) {
                address.addProperty(field, call.get(field));
            }
        }
        place(server, address);
        if (call.get("isDefault").equals("Y")) {
            // One default address per member and kind.
            for (JsonObject other : server.rows("addresses", row -> StubServer.str(row, "memberId").equals(StubServer.str(address, "memberId"))
                    && StubServer.str(row, "addressType").equals(StubServer.str(address, "addressType")))) {
                other.add("isDefault", yesNo(false));
            }
        }
        if (!call.get("isDefault").isEmpty()) {
            address.add("isDefault", yesNo(call.get("isDefault").equals("Y")));
        }
    }

    /** Fills privince, city, county and fullAddress from the seed's regions by the county code. */
    private static void place(StubServer server, JsonObject address) {
        for (JsonObject province : server.rows("regions", row -> true)) {
            for (JsonElement city : province.getAsJsonArray("children")) {
                for (JsonElement county : city.getAsJsonObject().getAsJsonArray("children")) {
                    if (StubServer.str(county.getAsJsonObject(), "code").equals(StubServer.str(address, "countyCode"))) {
                        address.addProperty("privince", StubServer.str(province, "name"));
                        address.addProperty("city", StubServer.str(city.getAsJsonObject(), "name"));
                        address.addProperty("county", StubServer.str(county.getAsJsonObject(), "name"));
                        address.addProperty("fullAddress", StubServer.str(county.getAsJsonObject(), "mergeName"));
                        return;
                    }
                }
            }
        }
    }

    /** The member's supply address, or an empty one when he has none yet. */
    private static JsonElement supply(StubServer server, StubServer.Call call) {
        String memberId = StubServer.str(server.member(call), "memberId");
        JsonObject address = supplyOf(server, memberId);
        return address == null ? new JsonObject() : address;
    }

    private static JsonObject supplyOf(StubServer server, String memberId) {
        List<JsonObject> rows = server.rows("addresses", row -> StubServer.str(row, "memberId").equals(memberId)
                && StubServer.str(row, "addressType").equals("delivery"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonElement addSupply(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject address = supplyOf(server, StubServer.str(member, "memberId"));
        if (address == null) {
            address = new JsonObject();
            address.addProperty("addressId", server.nextId());
            address.addProperty("memberId", StubServer.str(member, "memberId"));
            address.addProperty("addressType", "delivery");
            server.table("addresses").add(address);
        }
        fill(server, address, call);
        member.addProperty("supplyAddress", StubServer.str(address, "fullAddress"));
        return new JsonPrimitive("保存成功");
    }

    private static JsonElement updateSupply(StubServer server, StubServer.Call call) {
        JsonObject member = server.member(call);
        JsonObject address = own(server, call);
        fill(server, address, call);
        member.addProperty("supplyAddress", StubServer.str(address, "fullAddress"));
        return new JsonPrimitive("保存成功");
    }

    // ---- What the screens read from the seed

    /** The region tree; with a cityName, the provinces or cities of that name. */
    private static JsonElement regions(StubServer server, StubServer.Call call) {
        String name = call.get("cityName");
        JsonArray found = new JsonArray();
        for (JsonObject province : server.rows("regions", row -> true)) {
            if (StubServer.str(province, "name").contains(name)) {
                found.add(province);
                continue;
            }
            JsonArray cities = new JsonArray();
            for (JsonElement city : province.getAsJsonArray("children")) {
                if (StubServer.str(city.getAsJsonObject(), "name").contains(name)) {
                    cities.add(city);
                }
            }
            if (cities.size() > 0) {
                JsonObject part = province.deepCopy();
                part.add("children", cities);
                found.add(part);
            }
        }
        return found;
    }

    /** The banners (the app shows those on the shelf) and the newest notice, each with its switch. */
    private static JsonElement bannerAndNotice(StubServer server) {
        List<JsonObject> notices = server.rows("notices", row -> true);
        notices.sort(Comparator.comparing((JsonObject row) -> StubServer.str(row, "noticeTime")).reversed());
        JsonObject answer = new JsonObject();
        answer.addProperty("isOpenBanner", server.rows("banners", row -> StubServer.str(row, "isPuton").equals("1")).isEmpty() ? 0 : 1);
        answer.add("bannerModel", list(server.rows("banners", row -> true)));
        answer.addProperty("isOpenNotice", notices.isEmpty() ? 0 : 1);
        if (!notices.isEmpty()) {
            answer.add("noticeModel", notices.get(0));
        }
        return answer;
    }

    /** The terminal's version record, its url made absolute on this server. */
    private static JsonElement version(StubServer server, StubServer.Call call) {
        JsonObject version = server.find("versions", "terminal", call.get("terminal"));
        if (version == null) {
            throw new StubServer.Refused("暂无版本信息");
        }
        JsonObject answer = version.deepCopy();
        if (StubServer.str(version, "url").startsWith("/")) {
            answer.addProperty("url", server.address() + StubServer.str(version, "url"));
        }
        return answer;
    }

    // ---- Small helpers

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    private static JsonObject yesNo(boolean yes) {
        return yes ? StubServer.type("Y", "是", 1) : StubServer.type("N", "否", 0);
    }
}

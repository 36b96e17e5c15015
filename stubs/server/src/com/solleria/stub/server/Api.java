/*
 * Stand-in for the Solleria auction server (test and start-command use only; not the real service).
 * The endpoints: each one reads the request and the State and answers with the JSON field names of the
 * app's entity classes (com.solleria.app.entities, BaseResponse and its subclasses, @SerializedName names).
 */
package com.solleria.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Api {
    static final String SITE = "https://www.auction.example/";
    static final String IMG = SITE + "img/";
    private static final int PAGE = 20, CAROUSEL = 10;

    /** One request: its path, its form/query parameters, and the session its "A" cookie names (if any). */
    static final class Call {
        String path;
        Map<String, String> p = new HashMap<>();
        State.Session session;
        State.User user;
        final List<String> setCookies = new ArrayList<>();
    }

    private final State st;
    private final Map<String, Function<Call, Map<String, Object>>> routes = new HashMap<>();

    Api(State st) {
        this.st = st;
        String sv = "/ServiceApi/V2/";
        routes.put(sv + "_login", this::login);
        routes.put(sv + "_logout", this::logout);
        routes.put(sv + "_registUser", this::registUser);
        routes.put(sv + "_registDeviceInfo", this::registDeviceInfo);
        routes.put(sv + "_getAppleIDConf", this::appleIdConf);
        routes.put(sv + "_getTopSectionInfo", this::topSectionInfo);
        routes.put(sv + "_getTopInfo", this::topInfo);
        routes.put(sv + "_getTopItemList", this::topItemList);
        routes.put(sv + "_getFollowRecomList", this::followRecomList);
        routes.put(sv + "_getItemList", this::itemList);
        routes.put(sv + "_getRecomItemList", this::recomItemList);
        routes.put(sv + "_getItemRecomList", this::itemRecomList);
        routes.put(sv + "_getItemDetail", this::itemDetail);
        routes.put(sv + "_registWatchList", c -> watch(c, true));
        routes.put(sv + "_deleteWatchList", c -> watch(c, false));
        routes.put(sv + "_getNoticeList", this::noticeList);
        routes.put("/AuctionServiceApi/V2/_setItemRecommendQueue", this::recommendQueue);
        routes.put("/AuctionServiceApi/V2/_noticeItemRecommend", this::noticeItemRecommend);
        routes.put("/AuctionServiceApi/V2/_noticeFollowRecomList", this::noticeFollowRecom);
        routes.put("/AppServiceApi/V2/_getMyPageInfo", this::myPageInfo);

        // product detail
        routes.put(sv + "_addExhtAlert", c -> follow(c, true));
        routes.put(sv + "_delExhtAlert", c -> follow(c, false));
        routes.put(sv + "_getBiddingHistory", c -> bidList(c, false));
        routes.put(sv + "_getBiddingRightUserList", c -> bidList(c, true));
        routes.put(sv + "_introduceMySelf", this::introduceMySelf);

        // search
        routes.put(sv + "_getCategoryInfo", this::categoryInfo);
        routes.put(sv + "_searchKeywordCategInfo", this::searchKeywordCategInfo);
        routes.put(sv + "_saspSuggest", this::saspSuggest);
        routes.put(sv + "_getViewItemHistory", this::viewItemHistory);
        routes.put(sv + "_getMySearchKeyword", this::mySearchKeyword);
        routes.put(sv + "_registMySearchKeyword", this::registMySearchKeyword);
        routes.put(sv + "_registKeywordAlert", this::registKeywordAlert);
        routes.put(sv + "_speechRecognitionStart", this::speechStart);
        routes.put(sv + "_speechRecognition", this::speechRecognition);

        // my page
        routes.put(sv + "_getWatchList", this::watchList);
        routes.put(sv + "_getExhibitingItemList", this::exhibitingList);
        routes.put(sv + "_getBiddingItemList", this::biddingList);
        routes.put(sv + "_getBuyList", c -> tradeList(c, true));
        routes.put(sv + "_getSoldList", c -> tradeList(c, false));
        routes.put(sv + "_getEndExhibitingItemList", this::endExhibitingList);
        routes.put(sv + "_deleteEndExhtList", this::deleteEndExhtList);
        routes.put(sv + "_getFollowList", this::followList);
        routes.put(sv + "_getPushConfig", this::pushConfig);
        routes.put(sv + "_setPushConfig", this::setPushConfig);

        // bidding
        routes.put(sv + "_biddingItem", this::biddingItem);
        routes.put("/ShopServiceApi/V2/_getPreokuReservItem", this::preokuReservItem);
        routes.put("/ShopServiceApi/V2/_biddingPreokuReserv", this::biddingPreokuReserv);
        routes.put(sv + "_getCoinSettingPush", this::coinSettingPush);
        routes.put("/ShopServiceApi/V2/_getPreokuItem", this::preokuItem);
        routes.put("/ShopServiceApi/V2/_entryPreoku", this::entryPreoku);
        routes.put("/ShopServiceApi/V2/_biddingPreoku", this::biddingPreoku);
        routes.put(sv + "_earlyClose", this::earlyClose);
        routes.put(sv + "_addItemComment", this::addItemComment);
        routes.put(sv + "_deleteBid", this::deleteBid);
        routes.put(sv + "_uploadImage", this::uploadImage);

        // notifications, push, site pages
        routes.put(sv + "_sendReadNotice", this::sendReadNotice);
        routes.put(sv + "_deleteNoticeList", this::deleteNoticeList);
        routes.put(sv + "_registPushDevice", this::registPushDevice);

        // listing
        routes.put(sv + "_exhibitItem", this::exhibitItem);
        routes.put(sv + "_reExhibitItem", this::reExhibitItem);
        routes.put(sv + "_addExhibitImage", this::addExhibitImage);
        routes.put(sv + "_uploadExhibitImage", this::uploadExhibitImage);
        routes.put(sv + "_getBarcodeInfo", this::barcodeInfo);
        routes.put(sv + "_getItemCommentModelList", this::itemTemplates);

        // paid membership
        routes.put(sv + "_canKakinAndroid", this::canKakinAndroid);
        routes.put(sv + "_sendPurchase", this::sendPurchase);
        routes.put(sv + "_noticeLog", this::noticeLog);
    }

    /** The answer for the call, or null when no endpoint has that path. */
    Map<String, Object> handle(Call c) {
        Function<Call, Map<String, Object>> f = routes.get(c.path);
        return f == null ? null : f.apply(c);
    }

    // ---- common parts of BaseResponse ----

    private Map<String, Object> base(Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", 1);
        State.User u = c.user;
        m.putAll(obj("USER_ID", u == null ? 0 : u.id, "LOGIN_PERIOD_OVER_FLAG", 0, "MAINTAIN_FLAG", 0,
                "KAKIN_ST", u != null && u.paid ? 2 : 0, "AVAIL_ST", u != null && u.paid ? 1 : 0,
                "KAKIN_TYPE", u != null && u.paid ? 1 : 0));
        if (u != null) {
            m.putAll(obj("NICKNAME", u.nickname, "crumb_key", c.session.crumb, "PC_REG_USER", 1,
                    "NOTICE_NUM", st.unread(u, "transaction"), "NOTICE_RECEIVE_NUM", st.unread(u, "to_you")));
        }
        if (st.maintenance != null) {
            m.putAll(obj("resultCode", 0, "MAINTAIN_FLAG", 1, "MAINTAIN_TITLE", "メンテナンス中", "MAINTAIN_BODY", st.maintenance));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> error(Map<String, Object> m, String code, String message) {
        m.put("resultCode", 0);
        List<Object> list = (List<Object>) m.computeIfAbsent("error_list", k -> new ArrayList<>());
        Map<String, Object> e = obj("error_code", code, "error_field", "", "error_message", message);
        list.add(e);
        return m;
    }

    /** A member-only call without a valid session: the app treats this flag as "logged out / login expired". */
    private Map<String, Object> loggedOut(Call c) {
        Map<String, Object> m = base(c);
        m.put("resultCode", 0);
        m.put("LOGIN_PERIOD_OVER_FLAG", 1);
        return m;
    }

    /** Unpaid members get ErrKakin on paid functions; the data of the answer stays in place. */
    private static void kakin(Map<String, Object> m, State.User u) {
        if (u != null && !u.paid) {
            error(m, "ErrKakin", "この機能のご利用には有料会員登録が必要です。");
            m.put("resultCode", 1);
        }
    }

    /** A JSON object from key, value, key, value, ... in that order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static int num(Call c, String key, int dflt) {
        return State.intParam(c.p, key, dflt);
    }

    // ---- login, logout, registration, device ----

    private Map<String, Object> login(Call c) {
        String type = c.p.getOrDefault("type", "mail");
        Map<String, Object> m = base(c);
        if (type.equals("facebook")) return error(m, "ErrLoginFacebook", "Facebookアカウントでログインできませんでした。");
        if (type.startsWith("google")) return error(m, "ErrLoginGooglePlus", "Googleアカウントでログインできませんでした。");
        if (!type.equals("mail")) return error(m, "ErrType", "ログイン方法が正しくありません。");
        State.User u = st.userByMail(c.p.getOrDefault("id", ""));
        if (u == null || !u.password.equals(c.p.getOrDefault("password", ""))) {
            return error(m, "ErrLoginMail", "メールアドレスまたはパスワードが正しくありません。");
        }
        c.session = st.login(u);
        c.user = u;
        c.setCookies.add("A=" + c.session.token + "; Path=/");
        m = base(c);
        m.put("send_repro", u.sendRepro);
        return m;
    }

    private Map<String, Object> logout(Call c) {
        if (c.session != null) st.sessions.remove(c.session.token);
        c.session = null;
        c.user = null;
        c.setCookies.add("A=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Max-Age=0");
        return base(c);
    }

    private Map<String, Object> registUser(Call c) {
        Map<String, Object> m = base(c);
        String type = c.p.getOrDefault("type", "");
        String mail = c.p.getOrDefault("mail_addr", "").trim();
        String password = c.p.getOrDefault("password", "");
        if (!type.equals("mail") && !type.equals("facebook") && !type.startsWith("google")) {
            return error(m, "ErrType", "登録方法が正しくありません。");
        }
        if (mail.isEmpty()) error(m, "ErrMailAddressEmpty", "メールアドレスを入力してください。");
        else if (mail.length() > 80) error(m, "ErrMailAddressLength", "メールアドレスが長すぎます。");
        else if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) error(m, "ErrMailAddressFormat", "メールアドレスの形式が正しくありません。");
        else if (st.userByMail(mail) != null) error(m, "ErrPCMailAddressDup", "このメールアドレスはすでに登録されています。");
        int sex = num(c, "sex", -1);
        if (sex < 0 || sex > 2) error(m, "ErrSex", "性別を選択してください。");
        LocalDate birth = null;
        try {
            birth = LocalDate.of(num(c, "byear", 0), num(c, "bmonth", 0), num(c, "bday", 0));
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) error(m, "ErrBirthI", "生年月日が正しくありません。");
            else if (birth.plusYears(13).isAfter(LocalDate.now())) error(m, "ErrBirthA", "13歳未満の方はご登録いただけません。");
        } catch (DateTimeException e) {
            error(m, "ErrBirthF", "生年月日を入力してください。");
        }
        if (type.equals("mail")) {
            if (password.isEmpty()) error(m, "ErrPcPasswordEmpty", "パスワードを入力してください。");
            else if (password.length() < 6 || password.length() > 16) error(m, "ErrPcPasswordLength", "パスワードは6〜16文字で入力してください。");
            else if (!password.matches("[A-Za-z0-9]+")) error(m, "ErrPcPasswordFormat", "パスワードは半角英数字で入力してください。");
        } else if (c.p.getOrDefault("sns_id", "").isEmpty()) {
            error(m, "ErrSnsIdEmpty", "SNSアカウントの情報がありません。");
        } else if (c.p.getOrDefault("sns_token", "").isEmpty()) {
            error(m, "ErrSndTokenEmpty", "SNSアカウントの情報がありません。");
        } else {
            // This stand-in cannot ask Facebook or Google whether the token is valid.
            error(m, "ErrSnsAuth", "SNSアカウントの認証に失敗しました。");
        }
        if (m.containsKey("error_list")) return m;
        State.User u = st.addUser(mail, password, sex, birth);
        m.putAll(obj("free_period", 0, "issue_pt", u.points, "user_id_hash", hash(u.id + ":" + u.mail)));
        return m;
    }

    private Map<String, Object> registDeviceInfo(Call c) {
        if (c.user == null) return loggedOut(c);
        if (c.p.containsKey("device_id")) c.user.deviceId = c.p.get("device_id");
        if (c.p.containsKey("send_repro")) c.user.sendRepro = num(c, "send_repro", 0);
        return base(c);
    }

    private Map<String, Object> appleIdConf(Call c) {
        Map<String, Object> m = base(c);
        String state = st.token(12);
        st.appleStates.add(state);
        m.putAll(obj("clientId", "com.solleria.app.signin", "scope", "name email", "redirectURI", SITE + "_siwa_callback",
                "state", state));
        return m;
    }

    // ---- top tab ----

    private State.Tab tab(int id) {
        for (State.Tab t : st.tabs) if (t.id == id) return t;
        return null;
    }

    private List<Object> tabList(boolean withCategIds) {
        List<Object> out = new ArrayList<>();
        for (State.Tab t : st.tabs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("top_categ_id", t.id);
            m.put("top_categ_name", t.name);
            if (withCategIds) m.put("categ_ids", t.categ);
            out.add(m);
        }
        return out;
    }

    private List<Object> keywords(List<String> words) {
        List<Object> out = new ArrayList<>();
        for (String w : words) out.add(Map.of("q", w));
        return out;
    }

    private void userSummary(Map<String, Object> m, State.User u) {
        m.put("hisKeyList", keywords(u == null ? List.of() : u.searchHistory));
        m.put("popularKeyList", keywords(st.popularKeywords(10)));
        if (u == null) return;
        int open = 0, sold = 0, bought = 0;
        for (State.Item it : st.items.values()) {
            if (it.seller == u.id && st.isOpen(it)) open++;
            if (it.seller == u.id && !st.isOpen(it) && it.bids > 0) sold++;
            if (it.topBidder == u.id && !st.isOpen(it)) bought++;
        }
        m.putAll(obj("user_age", u.age(), "user_sex_type", u.sex == 1 ? "M" : u.sex == 2 ? "F" : "N",
                "user_pref_id", u.pref, "user_exhibit_cnt", open, "user_s_tran_num", sold, "user_b_tran_num", bought,
                "all_pt", u.points, "send_repro", u.sendRepro));
    }

    private Map<String, Object> topSectionInfo(Call c) {
        Map<String, Object> m = base(c);
        m.putAll(obj("BasePath", SITE, "FAQ_URL", "https://help.auction.example/faq", "suggest_flg", 1,
                "tracking_id", "trk-" + (c.user == null ? 0 : c.user.id), "top_section_type", st.sections.size(),
                "AppTopCategList", tabList(true), "AppTopCategChildList", tabList(true)));
        List<Object> sections = new ArrayList<>();
        for (State.Section s : st.sections) {
            Map<String, String> q = new HashMap<>(Map.of("q", s.query, "c", "" + s.categ, "o", "" + s.sort));
            if (s.freeShip == 1) q.put("sf", "1");
            List<Object> its = new ArrayList<>();
            for (State.Item it : State.page(st.search(q), 1, CAROUSEL)) {
                Map<String, Object> e = obj("item_id", it.id, "price", it.price, "BigThumbnail", image(it, 1),
                        "carousel_img_url", image(it, 1), "carousel_link_url", SITE + "_i?i=" + it.id,
                        "isBlindAuctionItem", 0);
                its.add(e);
            }
            Map<String, Object> e = obj("section_id", s.id, "title", s.title, "comment", s.comment, "search_keyword", s.query,
                    "categ_id", s.categ, "sort_type", s.sort, "ship_fee_free_flg", s.freeShip, "SectionItemList", its);
            sections.add(e);
        }
        m.put("TopSectionList", sections);
        userSummary(m, c.user);
        return m;
    }

    private Map<String, Object> topInfo(Call c) {
        Map<String, Object> m = base(c);
        m.put("AppTopCategList", tabList(false));
        List<Object> top = new ArrayList<>();
        for (State.Item it : State.page(st.recommended(c.user, 0), 1, PAGE)) top.add(topItem(it, c.user));
        m.put("TopItemList", top);
        userSummary(m, c.user);
        return m;
    }

    private Map<String, Object> topItemList(Call c) {
        int id = num(c, "Top_categ_id", 1);
        State.Tab t = tab(id);
        String kind = t == null ? "category" : t.kind;
        List<State.Item> list = new ArrayList<>();
        if (kind.equals("recommend")) {
            list = st.recommended(c.user, 0);
        } else if (kind.equals("follow") || kind.equals("watch")) {
            for (State.Item it : st.items.values()) {
                boolean mine = c.user != null && (kind.equals("follow") ? c.user.follows.contains(it.seller) && st.isOpen(it)
                        : c.user.watches.contains(it.id));
                if (mine) list.add(it);
            }
            list.sort(st.order(8));
        } else {
            // a category tab, the section tab (all items), or else a plain category id; unknown ids list nothing
            int categ = t != null ? (t.categ > 0 ? t.categ : State.ROOT_CATEGORY) : (st.categories.containsKey(id) ? id : -1);
            if (categ > 0) list = st.search(Map.of("c", String.valueOf(categ), "o", "8"));
        }
        Map<String, Object> m = base(c);
        List<Object> out = new ArrayList<>();
        for (State.Item it : State.page(list, num(c, "p", 1), PAGE)) out.add(topItem(it, c.user));
        m.putAll(obj("TopItemList", out, "total_count", list.size(), "total_page_count", State.pages(list.size(), PAGE),
                "isItemRecommend", kind.equals("recommend") ? 1 : 0, "response_id", st.newResponseId("top" + id),
                "api_type", kind, "hisKeyList", keywords(c.user == null ? List.of() : c.user.searchHistory)));
        return m;
    }

    private Map<String, Object> followRecomList(Call c) {
        Map<Integer, List<State.Item>> bySeller = new LinkedHashMap<>();
        for (State.Item it : st.items.values()) bySeller.computeIfAbsent(it.seller, k -> new ArrayList<>()).add(it);
        List<State.User> sellers = new ArrayList<>();
        for (State.User u : st.users.values()) {
            boolean hasOpen = bySeller.getOrDefault(u.id, List.of()).stream().anyMatch(st::isOpen);
            if (hasOpen && (c.user == null || (u.id != c.user.id && !c.user.follows.contains(u.id)))) sellers.add(u);
        }
        sellers.sort((a, b) -> Long.compare(bySeller.get(b.id).stream().filter(st::isOpen).count(),
                bySeller.get(a.id).stream().filter(st::isOpen).count()));
        List<Object> out = new ArrayList<>();
        for (State.User u : sellers.subList(0, Math.min(5, sellers.size()))) {
            List<State.Item> its = new ArrayList<>(bySeller.get(u.id));
            its.sort(st.order(8));
            List<Object> il = new ArrayList<>();
            for (State.Item it : its.subList(0, Math.min(3, its.size()))) {
                Map<String, Object> e = obj("item_id", it.id, "status", st.isOpen(it) ? "open" : it.bids > 0 ? "sold" : "close",
                        "image", image(it, 1));
                il.add(e);
            }
            Map<String, Object> e = obj("user_id", u.id, "nickname", u.nickname, "prof_img", IMG + "user" + u.id + ".png",
                    "item_list", il, "exhtAlertFlg", 0);
            out.add(e);
        }
        Map<String, Object> m = base(c);
        m.put("title", "おすすめの出品者");
        m.put("FollowRecoList", out);
        return m;
    }

    // ---- item lists ----

    private Map<String, Object> category(int id, Map<String, String> query, boolean withChildren) {
        State.Category cat = st.categories.get(id);
        Map<String, Object> m = obj("categ_id", cat.id, "categ_name", cat.name, "categ_type", 0);
        Map<String, String> q = new HashMap<>(query);
        q.put("c", String.valueOf(cat.id));
        m.put("item_count", st.search(q).size());
        m.put("IsLeaf", cat.children.isEmpty() ? 1 : 0);
        StringBuilder path = new StringBuilder(st.categories.get(State.ROOT_CATEGORY).name);
        for (State.Category p : st.path(cat.id)) path.append(" > ").append(p.name);
        m.put("categ_path_org", path.toString());
        if (withChildren) {
            List<Object> ch = new ArrayList<>();
            for (State.Category child : cat.children) ch.add(category(child.id, query, false));
            m.put("CategChild", ch);
        }
        return m;
    }

    private Map<String, Object> listAnswer(Call c, List<State.Item> all, int size, String apiType) {
        Map<String, Object> m = base(c);
        List<Object> out = new ArrayList<>();
        for (State.Item it : State.page(all, num(c, "p", 1), size)) out.add(topItem(it, c.user));
        m.putAll(obj("total_count", all.size(), "total_page_count", State.pages(all.size(), size),
                "item_count", out.size(), "api_type", apiType, "response_id", st.newResponseId(apiType), "ItemList", out));
        return m;
    }

    private Map<String, Object> itemList(Call c) {
        int categ = num(c, "c", State.ROOT_CATEGORY);
        if (!st.categories.containsKey(categ)) return error(base(c), "ErrInvalidParameter", "カテゴリが見つかりません。");
        String q = c.p.getOrDefault("q", "").trim();
        st.recordSearch(c.user, q);
        Map<String, Object> m = listAnswer(c, st.search(c.p), PAGE, "search");
        int seller = num(c, "u", -1);
        Map<String, Object> info = category(categ, c.p, true);
        List<Object> path = new ArrayList<>();
        for (State.Category p : st.path(categ)) path.add(category(p.id, c.p, false));
        m.putAll(obj("categ_id", categ, "categ_name", info.get("categ_name"), "CategInfo", info,
                "CategChild", info.get("CategChild"), "all_categ_path", path, "keyword", q, "qw", q,
                "at", c.p.getOrDefault("at", "all"), "ss", num(c, "ss", 1), "type", q.isEmpty() ? "category" : "keyword",
                "user_id", Math.max(seller, 0),
                "exht_alert_flg", c.user != null && c.user.follows.contains(seller) ? 1 : 0,
                "asp_hits", m.get("total_count"), "select_y1", List.of(), "select_y2", List.of()));
        if (c.p.containsKey("_SRC_RIVAL_FROM")) m.put("_SRC_RIVAL_FROM", c.p.get("_SRC_RIVAL_FROM"));
        m.put("hisKeyList", keywords(c.user == null ? List.of() : c.user.searchHistory));
        m.put("popularKeyList", keywords(st.popularKeywords(10)));
        m.putAll(obj("filter_flg", 1, "new_arrival_count", st.search(c.p).stream().filter(it -> State.now() - it.start < 86400).count()));
        return m;
    }

    private Map<String, Object> recomItemList(Call c) {
        int itemId = num(c, "item_id", 0), categ = num(c, "categ_id", 0), o = num(c, "o", 0);
        List<State.Item> list = st.recommended(c.user, itemId);
        if (categ > 0 && st.categories.containsKey(categ)) {
            int top = st.topCategory(categ);
            list.removeIf(it -> !st.inCategory(it, top));
        }
        if (o > 0) list.sort(st.order(o));
        return listAnswer(c, list, "1".equals(c.p.get("carousel_flg")) ? CAROUSEL : PAGE, "recom");
    }

    /** Item-to-item recommendation (co-watched items); resultCode 0 with no items tells the app to fall back. */
    private Map<String, Object> itemRecomList(Call c) {
        int itemId = num(c, "item_id", 0);
        boolean knownTaste = c.user != null && !(c.user.watches.isEmpty() && c.user.clickedCategories.isEmpty());
        List<State.Item> list = itemId > 0 ? st.alsoWatched(itemId) : knownTaste ? st.recommended(c.user, 0) : new ArrayList<>();
        Map<String, Object> m = listAnswer(c, list, "1".equals(c.p.get("carousel_flg")) ? CAROUSEL : PAGE, "item_reco");
        if (list.isEmpty()) m.put("resultCode", 0);
        return m;
    }

    private Map<String, Object> recommendQueue(Call c) {
        Map<String, Object> m = base(c);
        if (num(c, "Top_categ_id", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            return error(m, "ErrInvalidParameter", "パラメータが正しくありません。");
        }
        st.events.add("queue user=" + m.get("USER_ID") + " top_categ=" + c.p.get("Top_categ_id")
                + " page=" + c.p.get("page") + " reload=" + c.p.get("reload"));
        return m;
    }

    private Map<String, Object> noticeItemRecommend(Call c) {
        Map<String, Object> m = base(c);
        State.Item it = st.items.get(num(c, "item_id", 0));
        if (!"click".equals(c.p.get("action"))) return error(m, "ErrInvalidParameter", "パラメータが正しくありません。");
        if (it == null) return error(m, "ItemDataNotFound", "商品が見つかりません。");
        if (c.user != null) c.user.clickedCategories.add(it.categ);
        st.events.add("item_reco_click user=" + m.get("USER_ID") + " response=" + c.p.get("response_id") + " item=" + it.id);
        return m;
    }

    private Map<String, Object> noticeFollowRecom(Call c) {
        Map<String, Object> m = base(c);
        String click = c.p.getOrDefault("click", "");
        if (click.isEmpty()) { // DMOBaseFragment.requestNoticeFollowRecommend: follow, unfollow, item, user, or another action
            return error(m, "ErrInvalidParameter", "パラメータが正しくありません。");
        }
        String target = c.p.getOrDefault("follow_user_id", c.p.getOrDefault("view_item_id", c.p.get("view_user_id")));
        st.events.add("follow_reco_click user=" + m.get("USER_ID") + " click=" + click + " target=" + target
                + " location=" + c.p.get("location"));
        return m;
    }

    // ---- item detail and watch list ----

    private Map<String, Object> itemDetail(Call c) {
        State.Item it = st.items.get(num(c, "i", 0));
        Map<String, Object> m = base(c);
        if (it == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        it.access++;
        if (c.user != null) { c.user.viewed.remove((Integer) it.id); c.user.viewed.add(0, it.id); }
        State.User seller = st.users.get(it.seller);
        boolean open = st.isOpen(it);
        m.putAll(obj("item_id", it.id, "item_title", it.title, "item_comment", it.comment, "item_comment_all", it.comment,
                "categ_id", it.categ, "categ_name", st.categories.get(it.categ).name));
        List<Object> bread = new ArrayList<>();
        for (State.Category p : st.path(it.categ)) bread.add(category(p.id, Map.of(), false));
        m.putAll(obj("bread_categ_path", bread, "start_price", it.startPrice, "current_price", it.price,
                "upper_price", it.buyNow, "next_price", (long) st.nextPrice(it), "bid_num", it.bids,
                "bid_user_num", Math.min(it.bids, Math.max(1, it.bids / 2)),
                "bid_user", topBidder(it), "item_num", bidList(c, true).get("item_num"), "start_date", (int) it.start,
                "end_date", String.valueOf(it.end), "RestSecond", open ? (int) (it.end - State.now()) : 0,
                "item_st", open ? 1 : 4, "end_st", !open && it.bids > 0 ? 1 : 0, "enable_bid", open ? 1 : 0,
                "sokugai", it.buyNow > 0 ? 1 : 0, "item_condition", it.cond, "ship_fee_free_flg", it.freeShip ? 1 : 0,
                "FromPrefName", prefName(it.pref), "picture_num", it.images, "max_pic_num", it.images));
        List<Object> imgs = new ArrayList<>();
        for (int n = 1; n <= it.images; n++) imgs.add(Map.of("ImageUrl", image(it, n), "ImageName", imageName(it, n)));
        m.putAll(obj("ImageUrlList", imgs, "watch_cnt", st.watchCount(it),
                "my_watch_flg", c.user != null && c.user.watches.contains(it.id) ? 1 : 0, "access_cnt", it.access,
                "user_id", seller.id, "s_nickname", seller.nickname, "s_eval_sum", seller.eval,
                "eval_rank", seller.eval / 50, "prof_img_path", IMG + "user" + seller.id + ".png",
                "exht_alert_flg", c.user != null && c.user.follows.contains(seller.id) ? 1 : 0));
        State.User top = st.users.get(topBidder(it));
        if (top != null) m.putAll(obj("b_nickname", top.nickname, "b_eval_sum", top.eval));
        List<Object> others = new ArrayList<>();
        for (State.Item o : st.items.values()) {
            if (o.seller != seller.id || o.id == it.id || !st.isOpen(o)) continue;
            Map<String, Object> e = obj("item_id", o.id, "user_id", o.seller, "current_price", o.price, "categ_id", o.categ,
                    "item_title", o.title, "src", image(o, 1));
            others.add(e);
        }
        m.putAll(obj("seller_items", others, "q_num", 0, "a_num", 0));
        m.putAll(st.cars.getOrDefault(it.id, Map.of()));
        m.put("ExhtAlertRecomList", new ArrayList<>()); // no seller recommendations under an item
        kakin(m, c.user);
        return m;
    }

    private Map<String, Object> watch(Call c, boolean add) {
        if (c.user == null) return loggedOut(c);
        State.Item it = st.items.get(num(c, "i", 0));
        if (it == null) return error(base(c), "ItemDataNotFound", "該当する商品が見つかりません。");
        State.User u = c.user;
        Map<String, Object> m = base(c);
        if (add && u.watches.contains(it.id)) error(m, "Duplicate", "すでにウォッチリストに登録されています。");
        else if (!add && !u.watches.contains(it.id)) error(m, "Deleted", "ウォッチリストに登録されていません。");
        else if (add) {
            u.watches.add(it.id);
            if (it.seller != u.id) {
                st.addNotice(it.seller, 23, "to_you", it.id, "ウォッチ登録", u.nickname + "さんが「" + it.title + "」をウォッチしました", u.id);
            }
        } else {
            u.watches.remove(it.id);
        }
        m.putAll(obj("item_id", it.id, "categ_id", it.categ, "watch_cnt", st.watchCount(it), "get_stamp", 0,
                "complete_stamp", 0, "no_entry_popup", 0, "cp_id_popup", 0, "complete_day_stamp", 0));
        return m;
    }

    // ---- notices and my page ----

    private Map<String, Object> noticeList(Call c) {
        Map<String, Object> m = base(c);
        String tab = c.p.getOrDefault("tab", "").toLowerCase();
        String want = tab.contains("transaction") || tab.equals("1") ? "transaction"
                : tab.contains("to_you") || tab.equals("0") ? "to_you" : "";
        List<State.Notice> mine = new ArrayList<>();
        if (c.user != null) {
            for (State.Notice n : st.notices) if (n.user == c.user.id && (want.isEmpty() || n.tab.equals(want))) mine.add(n);
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> out = new ArrayList<>();
        for (State.Notice n : State.page(mine, num(c, "p", num(c, "page", 1)), PAGE)) {
            State.Item it = st.items.get(n.item);
            State.User from = st.users.get(n.from);
            Map<String, Object> e = obj("notice_id", n.id, "notice_type", n.type, "title", n.title, "message", n.message,
                    "new_flg", n.isNew, "url", it != null ? SITE + "_i?i=" + it.id : n.url,
                    "Thumbnail", it != null ? image(it, 1) : "", "elapsedTime", elapsed(State.now() - n.time),
                    "w_nickname", from == null ? "" : from.nickname, "w_user_id", n.from);
            out.add(e);
        }
        m.putAll(obj("total_count", mine.size(), "total_page_count", State.pages(mine.size(), PAGE), "NoticeList", out));
        markShown(out);
        return m;
    }

    private Map<String, Object> myPageInfo(Call c) {
        if (c.user == null) return loggedOut(c);
        State.User u = c.user;
        Map<String, Object> m = base(c);
        int open = 0;
        for (State.Item it : st.items.values()) if (it.seller == u.id && st.isOpen(it)) open++;
        m.putAll(obj("exhibit_cnt", open, "all_pt", u.points, "a_eval_sum", u.eval,
                "prof_img_path", IMG + "user" + u.id + ".png", "textLinkList", List.of(), "ann_count", 0,
                "ticket_usable_num_bid", 0, "board_set_view_flg", 0, "show_ac_type", 1, "ac_title", "", "ac_message", "",
                "ac_message_applying", ""));
        kakin(m, u);
        return m;
    }

    // ---- shapes shared by the lists ----

    static String imageName(State.Item it, int n) {
        return "item" + it.id + "_" + n + ".png";
    }

    static String image(State.Item it, int n) {
        return it.images >= n ? IMG + imageName(it, n) : "";
    }

    /** The prefecture of pref_id 1..47 (JIS order, as the listing form's region list); "" for a member with no region yet. */
    private static String prefName(int pref) {
        return pref < 1 || pref > 47 ? "" : ("北海道 青森県 岩手県 宮城県 秋田県 山形県 福島県 茨城県 栃木県 群馬県 埼玉県 千葉県 東京都 神奈川県 新潟県 富山県 "
                + "石川県 福井県 山梨県 長野県 岐阜県 静岡県 愛知県 三重県 滋賀県 京都府 大阪府 兵庫県 奈良県 和歌山県 鳥取県 島根県 岡山県 広島県 "
                + "山口県 徳島県 香川県 愛媛県 高知県 福岡県 佐賀県 長崎県 熊本県 大分県 宮崎県 鹿児島県 沖縄県").split(" ")[pref - 1];
    }

    private static String elapsed(long sec) {
        if (sec < 3600) return Math.max(1, sec / 60) + "分前";
        if (sec < 86400) return sec / 3600 + "時間前";
        return sec / 86400 + "日前";
    }

    private static String restTime(long sec) {
        if (sec <= 0) return "終了";
        if (sec >= 86400) return sec / 86400 + "日";
        if (sec >= 3600) return sec / 3600 + "時間";
        return Math.max(1, sec / 60) + "分";
    }

    /** One entry of TopItemList / ItemList (entities/leafs/TopItem). */
    private Map<String, Object> topItem(State.Item it, State.User viewer) {
        State.User seller = st.users.get(it.seller);
        boolean open = st.isOpen(it);
        long rest = open ? it.end - State.now() : 0;
        Map<String, Object> m = obj("item_id", it.id, "item_title", it.title, "current_price", it.price, "upper_price", it.buyNow,
                "Thumbnail", image(it, 1), "BigThumbnail", image(it, 1), "BigThumbnail_1", image(it, 2),
                "RestSecond", (int) rest, "EndTime", (int) it.end, "RestTime", restTime(rest), "bid_num", it.bids,
                "picture_num", it.images, "sokugai", it.buyNow > 0 ? 1 : 0, "item_condition", it.cond,
                "ship_fee_free_flg", it.freeShip ? 1 : 0,
                "my_watch_flg", viewer != null && viewer.watches.contains(it.id) ? 1 : 0, "inflow2", "",
                "watch_cnt", st.watchCount(it), "access_cnt", it.access,
                "top_bid_flg", viewer != null && it.topBidder == viewer.id ? 1 : 0,
                "exht_alert_flg", viewer != null && viewer.follows.contains(it.seller) ? 1 : 0,
                "nickname", seller.nickname, "a_eval_sum", seller.eval, "eval_rank", seller.eval / 50,
                "NewItem", State.now() - it.start < 86400 ? 1 : 0, "item_st", open ? 1 : 4, "max_bid_price", it.price,
                "brand_name", it.brand, "IsSeller", viewer != null && viewer.id == it.seller ? 1 : 0, "watchFlag", 1,
                "isReExhibite", false, "SoldItem", !open && it.bids > 0 ? 1 : 0, "isBlindAuctionItem", 0);
        return m;
    }

    // ---- product detail ----

    /** One bid of an item's history: its number (1 = first), bidder, price and time. */
    private static final class Bid {
        int no, user, price;
        long time;
    }

    /** The item's bids (State.bids: the seed's and those placed through the app), newest first, numbered from the first. */
    private List<Bid> bids(State.Item it) {
        List<State.Bid> all = st.bids(it);
        List<Bid> out = new ArrayList<>();
        for (int n = all.size(); n >= 1; n--) {
            Bid b = new Bid();
            b.no = n;
            b.user = all.get(n - 1).user;
            b.price = all.get(n - 1).price;
            b.time = all.get(n - 1).time;
            out.add(b);
        }
        return out;
    }

    /** The user id of the highest bid, 0 without bids. */
    private int topBidder(State.Item it) {
        List<Bid> all = bids(it);
        return all.isEmpty() ? 0 : all.get(0).user;
    }

    /** _getBiddingHistory (every bid) and _getBiddingRightUserList (each bidder's best bid), paged. */
    private Map<String, Object> bidList(Call c, boolean rightsHolders) {
        State.Item it = st.items.get(num(c, "i", 0));
        if (it == null) return error(base(c), "ItemDataNotFound", "該当する商品が見つかりません。");
        List<Bid> all = bids(it);
        if (rightsHolders) {
            List<Integer> seen = new ArrayList<>();
            all.removeIf(b -> seen.contains(b.user) || !seen.add(b.user));
        }
        List<Object> out = new ArrayList<>();
        for (Bid b : State.page(all, num(c, "p", 1), PAGE)) {
            out.add(obj("No", b.no, "user_id", b.user, "nickname", st.users.get(b.user).nickname, "bid_price", b.price,
                    "BidDate", (int) b.time, "right_st", rightsHolders ? 1 : 0));
        }
        Map<String, Object> m = base(c);
        m.putAll(obj("item_id", it.id, "item_num", all.size(), "total_count", all.size(),
                "total_page_count", State.pages(all.size(), PAGE), "Bids", out));
        return m;
    }

    /** _addExhtAlert (u=seller) and _delExhtAlert (u_seller=1 for each seller to unfollow). */
    private Map<String, Object> follow(Call c, boolean add) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        if (add) {
            int seller = num(c, "u", 0);
            if (!st.users.containsKey(seller) || seller == c.user.id) return error(m, "ErrInvalidParameter", "出品者が見つかりません。");
            c.user.follows.add(seller);
            m.putAll(obj("success_message", "フォローしました。", "complete_stamp", 0, "complete_day_stamp", 0, "get_stamp", 0,
                    "no_entry_popup", 0, "cp_id_popup", 0));
            return m;
        }
        int removed = 0;
        for (String key : c.p.keySet()) {
            if (key.startsWith("u_") && c.user.follows.remove(State.intParam(c.p, key, 0) == 1 ? Integer.valueOf(key.substring(2)) : null)) removed++;
        }
        m.put("delNum", String.valueOf(removed));
        return m;
    }

    /** The profile (self-introduction page) of user u, as seen by the caller. */
    private Map<String, Object> introduceMySelf(Call c) {
        State.User u = st.users.get(num(c, "u", 0));
        Map<String, Object> m = base(c);
        if (u == null) return error(m, "ErrUserNotFound", "ユーザーが見つかりません。");
        int open = 0, followers = 0;
        for (State.Item it : st.items.values()) if (it.seller == u.id && st.isOpen(it)) open++;
        for (State.User o : st.users.values()) if (o.follows.contains(u.id)) followers++;
        m.putAll(obj("user_id", u.id, "nickname", u.nickname, "intro", u.intro, "prof_img_path", IMG + "user" + u.id + ".png",
                "a_eval_sum", u.eval, "a_eval_plus", u.eval, "a_eval_minus", 0, "eval_rank", u.eval / 50, "UserItemNum", open,
                "SelfUser", c.user != null && c.user.id == u.id ? 1 : 0, "BoardClose", 0,
                "exht_alert_flg", c.user != null && c.user.follows.contains(u.id) ? 1 : 0,
                "exht_alert_following_num", u.follows.size(), "exht_alert_follower_num", followers,
                "ExhtAlertRecomList", List.of()));
        return m;
    }

    // ---- search ----

    /** The category tree under categ_id (its children with their item counts under the request's conditions). */
    private Map<String, Object> categoryInfo(Call c) {
        int categ = num(c, "categ_id", State.ROOT_CATEGORY);
        if (!st.categories.containsKey(categ)) return error(base(c), "ErrInvalidParameter", "カテゴリが見つかりません。");
        Map<String, Object> m = base(c);
        Map<String, Object> info = category(categ, c.p, true);
        List<Object> path = new ArrayList<>(List.of(category(State.ROOT_CATEGORY, c.p, false)));
        for (State.Category p : st.path(categ)) path.add(category(p.id, c.p, false));
        m.putAll(obj("CategInfo", info, "CategChild", info.get("CategChild"), "all_categ_path", path, "mtbody", 0,
                "select_y1", List.of(), "select_y2", List.of()));
        m.put("hisKeyList", keywords(c.user == null ? List.of() : c.user.searchHistory));
        m.put("popularKeyList", keywords(st.popularKeywords(10)));
        return m;
    }

    /** Categories for a keyword (the listing form): those named with it and those of the items whose titles hold it. */
    private Map<String, Object> searchKeywordCategInfo(Call c) {
        String q = c.p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (State.Category cat : st.categories.values()) {
            boolean hit = cat.name.toLowerCase(Locale.ROOT).contains(q);
            for (State.Item it : st.items.values()) hit |= it.categ == cat.id && it.title.toLowerCase(Locale.ROOT).contains(q);
            if (!q.isEmpty() && hit && cat.id != State.ROOT_CATEGORY) out.add(category(cat.id, Map.of(), false));
        }
        Map<String, Object> m = base(c);
        m.put("CategChild", out);
        return m;
    }

    /** Suggestions: words of open items' titles and category names holding q (those starting with q first), then q in its categories. */
    private Map<String, Object> saspSuggest(Call c) {
        String q = c.p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        Map<String, Integer> words = new LinkedHashMap<>();
        Map<Integer, Integer> categs = new LinkedHashMap<>();
        for (State.Item it : st.items.values()) {
            if (!st.isOpen(it)) continue;
            for (String w : (it.title + " " + st.categories.get(it.categ).name).split("[\\s\u3000]+")) {
                if (!q.isEmpty() && w.toLowerCase(Locale.ROOT).contains(q)) words.merge(w, 1, Integer::sum);
            }
            if (!q.isEmpty() && it.title.toLowerCase(Locale.ROOT).contains(q)) categs.merge(it.categ, 1, Integer::sum);
        }
        List<String> ws = new ArrayList<>(words.keySet());
        ws.sort(Comparator.<String, Boolean>comparing(w -> !w.toLowerCase(Locale.ROOT).startsWith(q))
                .thenComparing(w -> -words.get(w)).thenComparing(w -> w));
        List<Object> out = new ArrayList<>();
        for (String w : ws.subList(0, Math.min(num(c, "count", 10), ws.size()))) {
            out.add(obj("suggest", w, "track_id", st.newResponseId("sasp"), "categ_id", 0, "categ_name", ""));
        }
        List<Integer> cs = new ArrayList<>(categs.keySet());
        cs.sort(Comparator.comparing(id -> -categs.get(id)));
        for (int id : cs.subList(0, Math.min(num(c, "c_count", 3), cs.size()))) {
            out.add(obj("suggest", c.p.get("q").trim(), "track_id", st.newResponseId("sasp"), "categ_id", id,
                    "categ_name", st.categories.get(id).name));
        }
        Map<String, Object> m = base(c);
        m.putAll(obj("suggest_flg", 1, "suggestListCnt", out.size(), "suggestList", out));
        return m;
    }

    /** The items the logged-in user opened, newest first (none for a guest). */
    private Map<String, Object> viewItemHistory(Call c) {
        List<Object> out = new ArrayList<>();
        List<Integer> ids = c.user == null ? List.of() : c.user.viewed;
        for (int id : State.page(ids, num(c, "p", 1), PAGE)) out.add(topItem(st.items.get(id), c.user));
        Map<String, Object> m = base(c);
        m.putAll(obj("total_count", ids.size(), "total_page_count", State.pages(ids.size(), PAGE), "viewItemList", out,
                "HIST_ITEM_CONF_URL", SITE + "_hist_conf"));
        return m;
    }

    private static final List<String> MY_SEARCH_KEYS = List.of("q", "at", "c", "ss", "cp1", "cp2", "ic", "sf", "o", "u", "pf");

    /** The user's saved searches ("my search"), newest first. */
    private Map<String, Object> mySearchKeyword(Call c) {
        if (c.user == null) return loggedOut(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : c.user.mySearches) {
            Map<String, Object> e = obj("my_search_id", s.get("id"), "my_search_title", s.get("title"));
            int categ = State.intParam(s, "c", State.ROOT_CATEGORY);
            StringBuilder path = new StringBuilder(st.categories.get(State.ROOT_CATEGORY).name);
            for (State.Category p : st.path(categ)) path.append(" > ").append(p.name);
            e.putAll(obj("categ_name", st.categories.get(categ).name, "CategPathStr", path.toString()));
            for (String k : MY_SEARCH_KEYS) {
                if (s.containsKey(k)) e.put(k, k.equals("q") || k.equals("at") ? s.get(k) : State.intParam(s, k, 0));
            }
            out.add(e);
        }
        Map<String, Object> m = base(c);
        m.putAll(obj("searchListCnt", out.size(), "searchListCntRest", Math.max(0, MY_SEARCH_MAX - out.size()), "searchList", out));
        return m;
    }

    private static final int MY_SEARCH_MAX = 50;

    /** Saves the search conditions of the request under the given title. */
    private Map<String, Object> registMySearchKeyword(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "もう一度お試しください。");
        if (c.user.mySearches.size() >= MY_SEARCH_MAX) return error(m, "ErrMySearchMax", "保存できる検索条件は" + MY_SEARCH_MAX + "件までです。");
        if (!st.categories.containsKey(num(c, "c", State.ROOT_CATEGORY))) return error(m, "ErrInvalidParameter", "カテゴリが見つかりません。");
        Map<String, String> s = new HashMap<>();
        for (String k : MY_SEARCH_KEYS) if (c.p.containsKey(k)) s.put(k, c.p.get(k).trim());
        s.put("title", c.p.getOrDefault("title", s.getOrDefault("q", "")));
        s.put("id", String.valueOf(++c.user.lastMySearchId));
        c.user.mySearches.add(0, s);
        return m;
    }

    /** A keyword alert: the user is told of new items with the keyword at the given hour. */
    private Map<String, Object> registKeywordAlert(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        String text = c.p.getOrDefault("text", "").trim();
        int hour = num(c, "hour", -1);
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "もう一度お試しください。");
        if (text.isEmpty()) return error(m, "ErrKeywordEmpty", "キーワードを入力してください。");
        if (hour < 0 || hour > 23) return error(m, "ErrHour", "通知時間を選択してください。");
        if (c.user.keywordAlerts.containsKey(text)) return error(m, "ErrKeywordDup", "このキーワードはすでに登録されています。");
        c.user.keywordAlerts.put(text, hour);
        m.putAll(obj("get_stamp", 0, "complete_stamp", 0, "no_entry_popup", 0, "cp_id_popup", 0, "complete_day_stamp", 0));
        return m;
    }

    /** The voice search screen's example sentences: the popular keywords, else the names of the top categories. */
    private Map<String, Object> speechStart(Call c) {
        List<Object> sentences = new ArrayList<>();
        List<String> words = new ArrayList<>(st.popularKeywords(5));
        for (State.Category cat : st.categories.get(State.ROOT_CATEGORY).children) if (words.size() < 5) words.add(cat.name);
        for (String w : words) sentences.add(Map.of("sentence", "「" + w + "」"));
        Map<String, Object> m = base(c);
        m.putAll(obj("ExampleSentenceList", sentences,
                "ImageList", obj("top", obj("image", "", "image_sentence", "探している商品を話してください"))));
        return m;
    }

    /** Turns a spoken sentence into conditions: "N円以下"/"N円以上" give a price range, the rest is the keyword. */
    private Map<String, Object> speechRecognition(Call c) {
        String q = c.p.getOrDefault("q", "").trim();
        Map<String, Object> m = base(c);
        if (q.isEmpty()) return error(m, "ErrKeywordEmpty", "音声を認識できませんでした。");
        java.util.regex.Matcher price = java.util.regex.Pattern.compile("(\\d+)円(以下|以上)").matcher(q);
        int cp1 = 0, cp2 = 0;
        if (price.find()) {
            if (price.group(2).equals("以下")) cp2 = Integer.parseInt(price.group(1));
            else cp1 = Integer.parseInt(price.group(1));
            q = (q.substring(0, price.start()) + " " + q.substring(price.end())).replaceAll("^[\\sのでを]+|[\\sのでを]+$", "").trim();
        }
        Map<String, String> query = new HashMap<>(Map.of("q", q));
        if (cp1 > 0) query.put("cp1", "" + cp1);
        if (cp2 > 0) query.put("cp2", "" + cp2);
        List<State.Item> hits = st.search(query);
        Map<Integer, Integer> categs = new LinkedHashMap<>();
        for (State.Item it : hits) categs.merge(st.topCategory(it.categ), 1, Integer::sum);
        List<Object> list = new ArrayList<>();
        list.add(obj("q", q, "c", State.ROOT_CATEGORY, "categ_name", st.categories.get(State.ROOT_CATEGORY).name, "item_count", hits.size()));
        for (Map.Entry<Integer, Integer> e : categs.entrySet()) {
            list.add(obj("q", q, "c", e.getKey(), "categ_name", st.categories.get(e.getKey()).name, "item_count", e.getValue()));
        }
        m.putAll(obj("original_keyword", c.p.get("q").trim(), "cp1", cp1, "cp2", cp2, "o", 0, "SearchList", list, "voice_flg", 1));
        return m;
    }

    // ---- my page ----

    /** Sorts of the open lists (SortType ids of State.order, plus 15/17: fewest watches / accesses first). */
    private Comparator<State.Item> openOrder(int o) {
        if (o == 15) return Comparator.<State.Item>comparingInt(st::watchCount).thenComparingInt(i -> i.id);
        if (o == 17) return Comparator.<State.Item>comparingInt(i -> i.access).thenComparingInt(i -> i.id);
        return st.order(o);
    }

    /** Sorts of the ended lists (SortTypeEnd): 0 end time, 5 end time descending, 4 price, 3 price descending. */
    private static Comparator<State.Item> endedOrder(int o) {
        Comparator<State.Item> c = o == 5 ? Comparator.<State.Item>comparingLong(i -> i.end).reversed()
                : o == 4 ? Comparator.comparingInt(i -> i.price)
                : o == 3 ? Comparator.<State.Item>comparingInt(i -> i.price).reversed()
                : Comparator.comparingLong(i -> i.end);
        return c.thenComparingInt(i -> i.id);
    }

    /** The user's items that pass the test, sorted. */
    private List<State.Item> mine(java.util.function.Predicate<State.Item> test, Comparator<State.Item> order) {
        List<State.Item> out = new ArrayList<>();
        for (State.Item it : st.items.values()) if (test.test(it)) out.add(it);
        out.sort(order);
        return out;
    }

    /** A page of a member's list: ItemList, total_count, total_page_count; each entry with its trade id. */
    private Map<String, Object> myList(Call c, List<State.Item> all, int size) {
        Map<String, Object> m = listAnswer(c, all, size, "mypage");
        for (Object e : (List<?>) m.get("ItemList")) {
            @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) e;
            item.put("tran_id", item.get("item_id"));
        }
        return m;
    }

    /** BiddingApi.getWatchList: tab 0 the watched items still open, tab 1 the ended ones. */
    private Map<String, Object> watchList(Call c) {
        if (c.user == null) return loggedOut(c);
        Set<Integer> w = c.user.watches;
        boolean ended = num(c, "tab", 0) == 1;
        List<State.Item> all = mine(it -> w.contains(it.id) && st.isOpen(it) != ended,
                ended ? endedOrder(num(c, "o", 0)) : openOrder(num(c, "o", 5)));
        return myList(c, all, "1".equals(c.p.get("carousel_flg")) ? CAROUSEL : PAGE);
    }

    /** BiddingApi.getExhibitingListRequest: the user's open listings. */
    private Map<String, Object> exhibitingList(Call c) {
        if (c.user == null) return loggedOut(c);
        int u = c.user.id;
        return myList(c, mine(it -> it.seller == u && st.isOpen(it), openOrder(num(c, "o", 5))), PAGE);
    }

    /** _getBiddingItemList: st 0 the open items the user bid on, st 1 the ended ones the user did not win. */
    private Map<String, Object> biddingList(Call c) {
        if (c.user == null) return loggedOut(c);
        int u = c.user.id;
        Set<Integer> bids = st.bidsOf.getOrDefault(u, Set.of());
        boolean ended = num(c, "st", 0) == 1;
        List<State.Item> all = mine(it -> bids.contains(it.id) && (ended ? !st.isOpen(it) && it.topBidder != u : st.isOpen(it)),
                ended ? endedOrder(num(c, "o", 0)) : openOrder(num(c, "o", 5)));
        return myList(c, all, PAGE);
    }

    /** _getBuyList (won items) and _getSoldList (the user's ended listings with bids); st: the trade state, 0 all. */
    private Map<String, Object> tradeList(Call c, boolean buyer) {
        if (c.user == null) return loggedOut(c);
        int u = c.user.id, want = num(c, "st", 0);
        // the seller's list names the first two states the other way round (AcceptBidSortView)
        int state = buyer || want > 2 ? want : 3 - want;
        List<State.Item> all = mine(it -> !st.isOpen(it) && (buyer ? it.topBidder == u : it.seller == u && it.bids > 0)
                && (want == 0 || st.tradeState.getOrDefault(it.id, 1) == state), endedOrder(5));
        return myList(c, all, PAGE);
    }

    /** _getEndExhibitingItemList: the user's ended listings, less those removed from the list. */
    private Map<String, Object> endExhibitingList(Call c) {
        if (c.user == null) return loggedOut(c);
        int u = c.user.id;
        return myList(c, mine(it -> it.seller == u && !st.isOpen(it) && !st.removedEndListings.contains(it.id),
                endedOrder(num(c, "o", 0))), PAGE);
    }

    /** DeleteEndExhtListApi: i = comma-separated ids; each must be one of the user's ended listings, else none is removed. */
    private Map<String, Object> deleteEndExhtList(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "画面を更新してからもう一度お試しください。");
        List<Integer> ids = new ArrayList<>();
        for (String s : c.p.getOrDefault("i", "").split(",")) {
            State.Item it = st.items.get(State.intParam(Map.of("i", s), "i", 0));
            if (it == null || it.seller != c.user.id || st.isOpen(it)) return error(m, "ErrItem", "削除できない商品が含まれています。");
            ids.add(it.id);
        }
        st.removedEndListings.addAll(ids);
        return m;
    }

    /** _getFollowList: the sellers user_id follows (follower_flg 0) or the users who follow user_id (1), by pages. */
    private Map<String, Object> followList(Call c) {
        State.User of = st.users.get(num(c, "user_id", 0));
        if (of == null) return error(base(c), "ErrUser", "ユーザーが見つかりません。");
        boolean followers = num(c, "follower_flg", 0) == 1;
        List<State.User> all = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (followers ? u.follows.contains(of.id) : of.follows.contains(u.id)) all.add(u);
        }
        List<Object> out = new ArrayList<>();
        for (State.User u : State.page(all, num(c, "p", 1), PAGE)) {
            List<Object> items = new ArrayList<>();
            for (State.Item it : State.page(mine(it -> it.seller == u.id && st.isOpen(it), st.order(8)), 1, 3)) {
                items.add(topItem(it, c.user));
            }
            out.add(obj("user_id", u.id, "nickname", u.nickname, "prof_img_path", IMG + "user" + u.id + ".png",
                    "exht_alert_flg", c.user != null && c.user.follows.contains(u.id) ? 1 : 0, "ItemList", items));
        }
        Map<String, Object> m = base(c);
        m.putAll(obj("total_count", all.size(), "total_page_count", State.pages(all.size(), PAGE), "FollowList", out));
        return m;
    }

    private static final String[] PUSH_KINDS = {"status_bid", "status_my_board_alert", "status_other_board_alert",
            "status_question", "status_exht_alert", "status_end_alert", "status_watch", "status_price_upd", "status_key_alert",
            "status_tran", "status_watch_add", "status_watch_bid", "status_price_down", "status_blind_auction_end",
            "status_blind_auction_announce"};

    /** The user's push settings: every kind on until the user changes it. */
    private Map<String, Integer> pushSettings(State.User u) {
        return st.pushConfig.computeIfAbsent(u.id, k -> {
            Map<String, Integer> p = new LinkedHashMap<>();
            for (String kind : PUSH_KINDS) p.put(kind, 1);
            return p;
        });
    }

    private Map<String, Object> pushConfig(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        m.putAll(pushSettings(c.user));
        m.put("board_on_flg", 0);
        return m;
    }

    /** Saves the kinds sent (each 0 or 1); a wrong value saves nothing. */
    private Map<String, Object> setPushConfig(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "画面を更新してからもう一度お試しください。");
        Map<String, Integer> next = new LinkedHashMap<>(pushSettings(c.user));
        for (String kind : PUSH_KINDS) {
            if (!c.p.containsKey(kind)) continue;
            int v = num(c, kind, -1);
            if (v != 0 && v != 1) return error(m, "ErrParam", "通知設定の値が正しくありません。");
            next.put(kind, v);
        }
        st.pushConfig.put(c.user.id, next);
        return m;
    }

    // ---- bidding ----

    private static String date(long sec) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                .format(java.time.LocalDateTime.ofEpochSecond(sec, 0, java.time.ZoneOffset.ofHours(9)));
    }

    /** _biddingItem: exec=0 checks a bid (or a buy-now at or above the buy-now price) and answers its chk; exec=1 places it. */
    private Map<String, Object> biddingItem(Call c) {
        if (c.user == null) return loggedOut(c);
        State.Item it = st.items.get(num(c, "i", 0));
        Map<String, Object> m = base(c);
        if (it == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        int bp = num(c, "bp", 0), next = st.nextPrice(it);
        boolean buyNow = it.buyNow > 0 && bp >= it.buyNow;
        if (buyNow) bp = it.buyNow;
        m.putAll(obj("item_id", it.id, "item_title", it.title, "categ_id", it.categ, "current_price", it.price,
                "upper_price", it.buyNow, "next_price", (long) next, "bid_price", String.valueOf(bp), "OverUpperPrice", buyNow ? 1 : 0));
        if (!st.isOpen(it)) return error(m, "ErrItemEnd", "このオークションは終了しています。");
        if (it.seller == c.user.id) return error(m, "ErrOwnItem", "ご自身の出品には入札できません。");
        if (bp < next) return error(m, "LessThanNextPrice", "入札額が低すぎます。" + next + "円以上で入札してください。");
        String chk = hash("bid:" + c.session.crumb + ":" + it.id + ":" + bp + ":" + it.bids);
        if (num(c, "exec", 0) != 1) {
            m.put("chk", chk);
            return m;
        }
        if (!chk.equals(c.p.get("chk"))) return error(m, "ErrChk", "入札状況が変わりました。もう一度お試しください。");
        if (!c.user.paid) return error(m, "ErrKakin", "入札には有料会員登録が必要です。");
        st.placeBid(it, c.user, bp);
        m.putAll(obj("current_price", it.price, "next_price", (long) st.nextPrice(it), "Result", buyNow ? "win" : "bid"));
        return m;
    }

    private Map<String, Object> coins(Map<String, Object> m, State.User u) {
        m.putAll(obj("base_coin_num", u == null ? 0 : u.baseCoins, "bonus_coin_num", u == null ? 0 : u.bonusCoins));
        return m;
    }

    private Map<String, Object> preokuReservItem(Call c) {
        State.Preoku p = st.preoku.get(num(c, "i", 0));
        Map<String, Object> m = coins(base(c), c.user);
        if (p == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        State.Item it = st.items.get(p.item);
        List<Object> amounts = new ArrayList<>();
        for (int k = 1; k <= 5; k++) amounts.add(obj("amount", it.price + k * p.updAmount));
        m.putAll(obj("item_id", it.id, "item_title", it.title, "Thumbnail", image(it, 1), "upd_amo", p.updAmount, "amoList", amounts));
        return m;
    }

    private Map<String, Object> biddingPreokuReserv(Call c) {
        if (c.user == null) return loggedOut(c);
        State.Preoku p = st.preoku.get(num(c, "i", 0));
        Map<String, Object> m = base(c);
        if (p == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        State.Item it = st.items.get(p.item);
        int bp = num(c, "bp", 0), coins = num(c, "c", 0);
        if (!c.user.paid) return error(m, "ErrKakin", "予約入札には有料会員登録が必要です。");
        if (st.preokuSt(p) != 0) return error(m, "ErrReservEnd", "予約入札の受付は終了しました。");
        if (bp <= it.price) return error(m, "LessThanNextPrice", (it.price + p.updAmount) + "円以上で予約入札してください。");
        if (!st.spendCoins(c.user, coins)) return error(m, "ErrCoin", "コインが足りません。");
        p.reservePrices.put(c.user.id, bp);
        m.putAll(obj("result", 1, "use_coin", coins, "reserve_bid_amount", bp, "reserve_bid_date", date(State.now()),
                "realtime_start_date", date(p.start), "realtime_end_date", date(p.end), "preoku_st", st.preokuSt(p),
                "total_participation", p.reservePrices.size()));
        return m;
    }

    /** _getCoinSettingPush: turning on the coin notices issues one bonus coin, once per user. */
    private Map<String, Object> coinSettingPush(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        List<Object> issued = new ArrayList<>();
        if (!c.user.pushCoinIssued) {
            c.user.pushCoinIssued = true;
            c.user.bonusCoins++;
            issued.add(obj("issue_type", 1, "issue_coins", 1, "date_expired", date(State.now() + 30 * 86400L)));
        }
        m.putAll(obj("result", 1, "issueCoinsList", issued));
        return m;
    }

    /** _getPreokuItem: the real-time auction's state, and where its socket.io room is (RealtimeSocket). */
    private Map<String, Object> preokuItem(Call c) {
        State.Preoku p = st.preoku.get(num(c, "i", 0));
        Map<String, Object> m = coins(base(c), c.user);
        if (p == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        State.Item it = st.items.get(p.item);
        State.User top = st.users.get(it.topBidder);
        int status = st.preokuSt(p);
        m.putAll(obj("item_id", it.id, "item_title", it.title, "preoku_st", status, "server_date", State.now(),
                "start_date", p.start, "preoku_end_date", p.end, "current_price", it.price, "start_price", it.startPrice,
                "next_price", it.price + p.updAmount, "update_sec", p.updateSec, "realtime_bid_num", p.realtimeBids,
                "reserve_bid_num", p.reservePrices.size(), "bid_nickname", top == null ? "" : top.nickname,
                "bid_icon", top == null ? "" : IMG + "user" + top.id + ".png",
                "preoku_enable_flg", c.user != null && status < 2 ? 1 : 0, "socketURL", "http://www.auction.example",
                "socketPort", st.socketPort != 0 ? st.socketPort : RealtimeSocket.PORT, "ImageUrlList", List.of(Map.of("ImageUrl", image(it, 1)))));
        return m;
    }

    private Map<String, Object> entryPreoku(Call c) {
        if (c.user == null) return loggedOut(c);
        State.Preoku p = st.preoku.get(num(c, "i", 0));
        Map<String, Object> m = base(c);
        if (p == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        if (st.preokuSt(p) == 2) return error(m, "ErrPreokuEnd", "リアルタイム入札は終了しました。");
        return m;
    }

    /** _biddingPreoku: each coin raises the price by one step; a bid keeps the auction open for update_sec more seconds. */
    private Map<String, Object> biddingPreoku(Call c) {
        if (c.user == null) return loggedOut(c);
        State.Preoku p = st.preoku.get(num(c, "i", 0));
        Map<String, Object> m = base(c);
        if (p == null) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        State.Item it = st.items.get(p.item);
        if (st.preokuSt(p) != 1) return error(m, "ErrPreokuNotOpen", "リアルタイム入札の時間ではありません。");
        int coins = num(c, "c", 0);
        if (!st.spendCoins(c.user, coins)) return error(m, "ErrCoin", "コインが足りません。");
        st.placeBid(it, c.user, it.price + coins * p.updAmount);
        p.realtimeBids++;
        p.end = Math.max(p.end, State.now() + p.updateSec);
        m.put("result", 1);
        return coins(m, c.user);
    }

    /** The seller's own open item for a management call, or null after putting the error into m. */
    private State.Item ownItem(Call c, Map<String, Object> m, String key) {
        State.Item it = st.items.get(num(c, key, 0));
        if (it == null) error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        else if (it.seller != c.user.id) error(m, "ErrNotSeller", "ご自身の出品ではありません。");
        else if (!st.isOpen(it)) error(m, "ErrItemEnd", "このオークションは終了しています。");
        else return it;
        return null;
    }

    private Map<String, Object> earlyClose(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        State.Item it = ownItem(c, m, "item_id");
        if (it == null) return m;
        it.end = State.now();
        m.putAll(obj("item_id", it.id, "item_title", it.title));
        return m;
    }

    private Map<String, Object> addItemComment(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        State.Item it = ownItem(c, m, "item_id");
        String add = c.p.getOrDefault("comment", "").trim();
        if (it == null) return m;
        if (add.isEmpty()) return error(m, "ErrCommentEmpty", "追加する説明を入力してください。");
        it.comment += "\n【追記 " + date(State.now()) + "】\n" + add;
        m.put("item_id", it.id);
        return m;
    }

    /** _deleteBid: exec=0 lists the item's bids (del_*: the highest), exec=1 deletes one (del_user_id at del_bid_price). */
    private Map<String, Object> deleteBid(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        State.Item it = ownItem(c, m, "i");
        if (it == null) return m;
        if (num(c, "exec", 0) == 1) {
            int user = num(c, "del_user_id", 0), price = num(c, "del_bid_price", 0);
            if (!st.deleteBid(it, user, price)) return error(m, "ErrBidNotFound", "取り消す入札が見つかりません。");
            m.putAll(obj("del_user_id", user, "del_bid_price", price, "del_user_nn", st.users.get(user).nickname,
                    "del_bid_date", (int) State.now()));
        }
        List<State.Bid> bids = new ArrayList<>(st.bids(it));
        bids.sort((a, b) -> b.price != a.price ? Integer.compare(b.price, a.price) : Long.compare(b.time, a.time));
        if (num(c, "exec", 0) != 1 && !bids.isEmpty()) { // the bid that a single deletion takes back: the highest
            State.Bid top = bids.get(0);
            m.putAll(obj("del_user_id", top.user, "del_bid_price", top.price, "del_user_nn", st.users.get(top.user).nickname,
                    "del_bid_date", (int) top.time));
        }
        List<Object> out = new ArrayList<>();
        for (State.Bid b : bids) {
            out.add(obj("item_id", it.id, "No", out.size() + 1, "nickname", st.users.get(b.user).nickname, "user_id", b.user,
                    "bid_price", b.price, "bid_date", (int) b.time, "BidTime", date(b.time), "item_st", 1, "right_st", 1));
        }
        m.putAll(obj("item_id", it.id, "item_title", it.title, "Bids", out, "total_count", out.size(), "total_page_count", 1,
                "right_user_num", bids.stream().map(b -> b.user).distinct().count()));
        return m;
    }

    /** _uploadImage (AuctionManagementFragment): keeps the photo's bytes until _addExhibitImage's img_path gives them to the item. */
    private Map<String, Object> uploadImage(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        byte[] bytes = uploadedImage(c);
        if (bytes.length == 0) return error(m, "ErrImage", "画像をアップロードできませんでした。");
        String name = "up" + c.user.id + "_" + st.token(4) + ".jpg";
        st.uploads.put(name, bytes);
        m.putAll(obj("image_name", name, "img_host", "www.auction.example", "image_path", IMG + name, "UpImgPath", IMG + name));
        return m;
    }

    /** The photo an upload sends as Base64 in "image"; empty when it sends none or no Base64. */
    private static byte[] uploadedImage(Call c) {
        try {
            return java.util.Base64.getDecoder().decode(c.p.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    // ---- notifications, push, site pages ----

    /** The notice list marks the notices it has shown as read; the app keeps the new flags of its first load (ARGS_NEW_FLG_LIST). */
    private void markShown(List<Object> shown) {
        for (Object e : shown) {
            for (State.Notice n : st.notices) if (n.id == (int) ((Map<?, ?>) e).get("notice_id")) n.isNew = 0;
        }
    }

    /** The notice tabs were seen: every notice of the user is read; the answer carries the new counts. */
    private Map<String, Object> sendReadNotice(Call c) {
        if (c.user == null) return loggedOut(c);
        for (State.Notice n : st.notices) if (n.user == c.user.id) n.isNew = 0;
        return base(c);
    }

    private Map<String, Object> deleteNoticeList(Call c) {
        if (c.user == null) return loggedOut(c);
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(base(c), "ErrCrumb", "もう一度やり直してください。");
        List<String> ids = List.of(c.p.getOrDefault("notice_ids", "").split(","));
        int before = st.notices.size();
        st.notices.removeIf(n -> n.user == c.user.id && ids.contains(String.valueOf(n.id)));
        if (st.notices.size() == before) return error(base(c), "ErrNoticeNotFound", "削除するお知らせがありません。");
        return base(c);
    }

    /** Remembers the device's push token for the user: "di" is its base64, sent without URL encoding (a "+" arrives as a space). */
    private Map<String, Object> registPushDevice(Call c) {
        if (c.user == null) return loggedOut(c);
        try {
            c.user.pushToken = new String(Base64.getDecoder().decode(c.p.getOrDefault("di", "").replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            c.user.pushToken = "";
        }
        if (c.user.pushToken.isEmpty()) return error(base(c), "ErrDeviceId", "端末を登録できませんでした。");
        return base(c);
    }

    /** A site page for any other path the app's web views open: its title, and links to another page, into the app, tel:, mailto: and market:. */
    String page(Call c) {
        State.Item it = st.items.get(num(c, "i", 0));
        String name = c.path.replaceAll("^/+|/+$", "");
        String title = it != null ? it.title : name.isEmpty() ? "Solleria" : name;
        String next = name.equals("_help") ? "" : "_help";
        String app = it != null ? "mbokscheme://?s=productDetail&i=" + it.id : "mbokscheme://?s=top";
        String who = c.user == null ? "ゲスト" : c.user.nickname;
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + who + "さん</p><ul><li><a href=\"" + SITE + next + "\">" + (next.isEmpty() ? "トップ" : "ヘルプ")
                + "</a></li><li><a href=\"" + app + "\">アプリで開く</a></li><li><a href=\"tel:0120000000\">電話で問い合わせる</a></li>"
                + "<li><a href=\"mailto:support@auction.example\">メールで問い合わせる</a></li>"
                + "<li><a href=\"market://details?id=com.solleria.app\">アプリを評価する</a></li></ul></body></html>";
    }

    // ---- listing ----

    /** The listing form's data for the user: crumb, ship methods, auto re-list counts, past categories, category notes. */
    private Map<String, Object> exhibitForm(Call c, int categ, List<String> selected) {
        Map<String, Object> m = base(c);
        List<Object> ships = new ArrayList<>(), retries = new ArrayList<>(), past = new ArrayList<>();
        for (Map<String, Object> s : st.shipMethods) ships.add(obj("ship_id", s.get("id"), "ship_name", s.get("name"),
                "ship_type", s.get("type"), "ship_min_price", s.get("min_price"), "ship_tokumei_enable", 0,
                "selected", selected.contains(s.get("id")) ? 1 : 0));
        for (int n = 0; n <= 3; n++) retries.add(obj("retry_init", n));
        for (State.Item it : st.items.values()) {
            Map<String, Object> e = obj("categ_id", it.categ, "CategName", st.categories.get(it.categ).name);
            if (it.seller == c.user.id && !past.contains(e)) past.add(e);
        }
        int mt = st.vehicleCategories.getOrDefault(categ, 0);
        m.putAll(obj("pref_id_name", prefName(c.user.pref), "all_avl_ship_list", ships, "RetryInit", retries,
                "ExhtCateg", past, "mbpay_kyk", 0, "max_pic_num", 10, "mtbody", mt,
                "categ_msg_body", mt > 0 ? "車両の情報を入力してください。" : ""));
        return m;
    }

    /** Checks the fields of ExhibitItemAPI.buildQueryString; each fault is one error of error_list. */
    private void checkListing(Call c, Map<String, Object> m) {
        Map<String, String> p = c.p;
        State.Category cat = st.categories.get(num(c, "c", -1));
        if (cat == null || !cat.children.isEmpty()) error(m, "ErrCateg", "カテゴリを選択してください。");
        String title = p.getOrDefault("ttl", "").trim(), comment = p.getOrDefault("cmt", "").trim();
        if (title.isEmpty()) error(m, "ErrTitle", "商品名を入力してください。");
        else if (title.length() > 65) error(m, "ErrTitleLength", "商品名は65文字以内で入力してください。");
        if (comment.isEmpty()) error(m, "ErrComment", "商品の説明を入力してください。");
        else if (comment.length() > 1000) error(m, "ErrCommentLength", "商品の説明は1000文字以内で入力してください。");
        int cond = num(c, "item_condition", 0), price = num(c, "pri", 0), buyNow = num(c, "upri", 0);
        if (cond < 1 || cond > 6) error(m, "ErrItemCondition", "商品の状態を選択してください。");
        if (price < 1 || price > 9_999_999) error(m, "ErrPrice", "開始価格は1円以上9,999,999円以下で入力してください。");
        else if (buyNow > 0 && buyNow < price) error(m, "ErrUpri", "即決価格は開始価格以上で入力してください。");
        int period = num(c, "period", 7), hour = num(c, "hour", 0), pref = num(c, "pref_id", c.user.pref);
        if (period < 1 || period > 14) error(m, "ErrPeriod", "出品期間を選択してください。");
        if (hour < 0 || hour > 23) error(m, "ErrHour", "終了時間を選択してください。");
        if (pref < 1 || pref > 47) error(m, "ErrPref", "発送元の地域を選択してください。");
        if (cat != null && st.vehicleCategories.getOrDefault(cat.id, 0) > 0) {
            if (p.getOrDefault("init_year", "").isEmpty()) error(m, "ErrInitYear", "初度登録年を選択してください。");
            if (!p.containsKey("distance") && !"unknown".equals(p.get("unit"))) error(m, "ErrDistance", "走行距離を入力してください。");
        } else if (ships(p).isEmpty()) {
            error(m, "ErrShip", "配送方法を選択してください。");
        }
    }

    /** The ship methods (ids of the seed's ship_methods) a listing names as s<n>=1. */
    private List<String> ships(Map<String, String> p) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> s : st.shipMethods) if ("1".equals(p.get((String) s.get("id")))) out.add((String) s.get("id"));
        return out;
    }

    /** check=1 or 2: the form's data and the faults of the fields sent; check=0: lists the item when nothing is wrong. */
    private Map<String, Object> exhibitItem(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = exhibitForm(c, num(c, "c", 0), List.of());
        int check = num(c, "check", 1);
        m.put("check", check);
        if (check == 2) return m;
        if (check == 0 && !c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "画面を開き直してください。");
        checkListing(c, m);
        if (check != 0 || m.containsKey("error_list")) return m;
        if (!c.user.paid) return error(m, "ErrKakin", "出品するには有料会員登録が必要です。");
        State.Item it = st.listItem(c.user, c.p, ships(c.p));
        m.putAll(obj("item_id", it.id, "end_date", it.end, "item_title", it.title));
        return m;
    }

    /** check=1: the ended item's fields under the form's names (the app sends them back); check=0: lists it again. */
    private Map<String, Object> reExhibitItem(Call c) {
        if (c.user == null) return loggedOut(c);
        State.Item old = st.items.get(num(c, "item_id", 0));
        Map<String, Object> m = exhibitForm(c, old == null ? 0 : old.categ, old == null ? List.of() : old.ships);
        if (old == null || old.seller != c.user.id) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        if (st.isOpen(old)) return error(m, "EXERR", "この商品はまだ出品中です。");
        if (num(c, "check", 1) != 0) {
            m.putAll(obj("item_id", old.id, "c", old.categ, "CategName", st.categories.get(old.categ).name, "ttl", old.title,
                    "cmt", old.comment, "pri", old.startPrice, "upri", old.buyNow, "item_condition", old.cond,
                    "ship_fee_free_flg", old.freeShip ? 1 : 0, "period", 7, "hour", 21, "retry_init", 0, "pref_id", old.pref, "item_num", 1,
                    "ImageUrlList", List.of()));
            for (String s : old.ships) m.put(s, 1);
            old.fields.forEach(m::putIfAbsent);
            return m;
        }
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "画面を開き直してください。");
        Map<String, String> p = new HashMap<>(c.p);
        p.putIfAbsent("c", String.valueOf(old.categ));
        p.putIfAbsent("pref_id", String.valueOf(old.pref));
        c.p = p;
        checkListing(c, m);
        if (m.containsKey("error_list")) return m;
        if (!c.user.paid) return error(m, "ErrKakin", "出品するには有料会員登録が必要です。");
        State.Item it = st.listItem(c.user, p, ships(p));
        it.images = old.images;
        m.putAll(obj("item_id", it.id, "end_date", it.end, "item_title", it.title));
        return m;
    }

    /** exec=0: where to upload the item's next photos; exec=1: the item names the uploaded photos. */
    private Map<String, Object> addExhibitImage(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        State.Item it = st.items.get(num(c, "item_id", 0));
        if (it == null || it.seller != c.user.id) return error(m, "ItemDataNotFound", "該当する商品が見つかりません。");
        if (!c.session.crumb.equals(c.p.get("crumb_key"))) return error(m, "ErrCrumb", "画面を開き直してください。");
        if (c.p.containsKey("img_path")) { // AuctionManagementFragment: one photo uploaded through _uploadImage
            byte[] bytes = st.uploads.remove(c.p.get("img_path").substring(c.p.get("img_path").lastIndexOf('/') + 1));
            if (bytes == null) return error(m, "ErrImage", "画像を追加できませんでした。");
            if (it.images >= 10) return error(m, "ErrPicNum", "画像は10枚までです。");
            st.uploads.put(imageName(it, ++it.images), bytes);
        } else if (num(c, "exec", 0) == 1) {
            for (int n = 1; c.p.containsKey("image_name" + n) && it.images < 10; n++) {
                byte[] bytes = st.uploads.remove(c.p.get("image_name" + n));
                if (bytes != null) st.uploads.put(imageName(it, ++it.images), bytes);
            }
        } else {
            String chk = st.token(8);
            st.uploadChecks.put(chk, it.id);
            m.putAll(obj("chk", chk, "UpImgPath", SITE + "ServiceApi/V2/_uploadExhibitImage"));
        }
        m.putAll(obj("picture_num", it.images, "max_pic_num", 10 - it.images));
        return m;
    }

    /** Keeps the uploaded photo's bytes under a new name until _addExhibitImage exec=1 gives them to the item. */
    private Map<String, Object> uploadExhibitImage(Call c) {
        Map<String, Object> m = base(c);
        Integer item = st.uploadChecks.get(c.p.getOrDefault("chk", ""));
        if (item == null || item != num(c, "item_id", 0)) return error(m, "ErrChk", "画像をアップロードできませんでした。");
        byte[] bytes = uploadedImage(c);
        if (bytes.length == 0) return error(m, "ErrImage", "画像をアップロードできませんでした。");
        String name = "up" + item + "_" + st.token(4) + ".jpg";
        st.uploads.put(name, bytes);
        m.putAll(obj("image_name", name, "img_host", "www.auction.example", "image_path", IMG + name, "status", 1));
        return m;
    }

    /** The description templates of the listing form (the seed's), for every category. */
    private Map<String, Object> itemTemplates(Call c) {
        Map<String, Object> m = base(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : st.templates) out.add(obj("templ_id", t.get("id"), "title", t.get("title"), "msg_str", t.get("text")));
        m.putAll(obj("SystemTmplList", out, "UserTmplList", List.of()));
        return m;
    }

    /** The product of a JAN code, from the seed's product table, with its category. */
    private Map<String, Object> barcodeInfo(Call c) {
        Map<String, Object> m = base(c);
        Map<String, Object> prod = st.barcodes.get(c.p.getOrDefault("jancode", "").trim());
        if (prod == null) return error(m, "ErrBarcode", "この商品の情報は見つかりませんでした。");
        int categ = ((Number) prod.get("categ")).intValue();
        List<Object> path = new ArrayList<>();
        for (State.Category p : st.path(categ)) path.add(category(p.id, Map.of(), false));
        m.putAll(obj("ttl", prod.get("title"), "cmt", prod.get("comment"), "price", String.valueOf(prod.get("price")),
                "release_date", prod.get("release_date"), "CategInfo", category(categ, Map.of(), false), "all_categ_path", path));
        return m;
    }

    // ---- paid membership ----

    /** CanKakinAndroidApi (PaidDetailResponse): what this user's subscription would be; a paid member has nothing to register. */
    private Map<String, Object> canKakinAndroid(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        if (c.user.paid) return error(m, "ErrKakinUser", "すでに有料会員に登録されています。");
        boolean trialUsed = st.trialUsed.contains(c.user.id);
        m.putAll(obj("KAKIN_ST", trialUsed ? 1 : 0, "isAndroidPayFree", trialUsed ? 0 : 1,
                "payFreeBaseDate", trialUsed ? 0 : (int) State.now(), "user_id_hash", hash("user" + c.user.id),
                "APPAPI_ANDROID_AMOUNT", st.kakinAmount));
        return m;
    }

    /**
     * SendPurchaseApi: a Google Play receipt and its signature. The stand-in holds no store's key, so no signature can be
     * verified: every receipt is refused, and nobody becomes paid here.
     */
    private Map<String, Object> sendPurchase(Call c) {
        if (c.user == null) return loggedOut(c);
        Map<String, Object> m = base(c);
        Object receipt;
        try {
            receipt = Json.parse(c.p.getOrDefault("purchase_data", ""));
        } catch (RuntimeException e) {
            receipt = null;
        }
        if (!(receipt instanceof Map) || !((Map<?, ?>) receipt).containsKey("purchaseToken")) {
            return error(m, "ErrInvalidParameter", "購入情報が正しくありません。");
        }
        return error(m, "ErrSignature", "購入情報の署名を確認できません。");
    }

    /** NoticeLogApi: the app reports a billing error (kind, error code, the purchase if any); the server keeps it. */
    private Map<String, Object> noticeLog(Call c) {
        Map<String, Object> m = base(c);
        String kind = c.p.getOrDefault("kind", "");
        if (kind.isEmpty()) return error(m, "ErrInvalidParameter", "kind がありません。");
        st.billingErrors.add((c.user == null ? 0 : c.user.id) + " " + kind + " " + c.p.getOrDefault("data", ""));
        return m;
    }

    private static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            for (byte x : digest) b.append(String.format("%02x", x));
            return b.substring(0, 32);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

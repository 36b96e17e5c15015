/*
 * Stand-in for the Solleria auction server (test and start-command use only; not the real service).
 * The server's whole state, in memory: users, sessions, categories, items, watches, follows, notices.
 * It is seeded from stubs/server/seed.json; every answer of Api is computed from it.
 */
package com.solleria.stub.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class State {
    static final int ROOT_CATEGORY = 80;

    static final class User {
        int id, sex, pref, eval, points, sendRepro;
        String mail, password, nickname, deviceId = "", pushToken = "", intro = "";
        LocalDate birth;
        boolean paid;
        int baseCoins, bonusCoins;
        boolean pushCoinIssued;
        final Set<Integer> follows = new LinkedHashSet<>();
        final Set<Integer> watches = new LinkedHashSet<>();
        final Set<Integer> clickedCategories = new LinkedHashSet<>();
        final LinkedList<String> searchHistory = new LinkedList<>();
        /** Search: the items opened (newest first), the saved searches (newest first), the keyword alerts (keyword to hour). */
        final List<Integer> viewed = new ArrayList<>();
        final List<Map<String, String>> mySearches = new ArrayList<>();
        final Map<String, Integer> keywordAlerts = new LinkedHashMap<>();
        int lastMySearchId;

        int age() {
            return birth == null ? 0 : Period.between(birth, LocalDate.now()).getYears();
        }
    }

    static final class Category {
        int id, parent;
        String name;
        final List<Category> children = new ArrayList<>();
    }

    static final class Item {
        int id, seller, categ, startPrice, price, buyNow, bids, cond, images, pref, baseWatch, access;
        String title, comment, brand;
        boolean freeShip;
        long start, end;
        int topBidder;
        final List<Bid> bidList = new ArrayList<>();
        /** Listed through the app: its ship methods (s<n>) and its vehicle fields or package size and weight, under the form's names (a seed item may give siz / wei). */
        final List<String> ships = new ArrayList<>();
        final Map<String, Object> fields = new LinkedHashMap<>();
    }

    static final class Bid {
        int user, price;
        long time;
    }

    /** The reserve and real-time (preoku) part of an item: reservations before the start, coin bids while it runs. */
    static final class Preoku {
        int item, updAmount, updateSec, realtimeBids;
        long start, end;
        /** What RealtimeSocket last emitted: the state (-1: nothing yet), the bid count, its ticks. */
        int sentSt = -1, sentBids, ticks;
        final Map<Integer, Integer> reservePrices = new LinkedHashMap<>();
        final Set<String> joined = new LinkedHashSet<>();
    }

    static final class Notice {
        int id, user, type, item, from, isNew;
        String tab, title, message, url;
        long time;
    }

    static final class Section {
        int id, categ, sort, freeShip;
        String title, comment, query;
    }

    static final class Tab {
        int id, categ;
        String name, kind;
    }

    static final class Session {
        String token, crumb;
        int userId;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Section> sections = new ArrayList<>();
    final List<Tab> tabs = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** The car fields (ItemDetailResponse's JSON names) of the items that are cars. */
    final Map<Integer, Map<String, Object>> cars = new HashMap<>();
    final Map<Integer, Preoku> preoku = new LinkedHashMap<>();
    /** The maintenance notice while the server is under maintenance, else null. */
    String maintenance;
    /** The socketPort the real-time items name instead of RealtimeSocket's, when not 0 (AuctionServer.setSocketPort). */
    int socketPort;
    final Map<String, Integer> keywordCounts = new LinkedHashMap<>();
    /** What the app reported (recommend clicks, follow-recommend clicks, recommend queue requests), newest last. */
    final List<String> events = new ArrayList<>();
    final Set<String> appleStates = new LinkedHashSet<>();
    /** My page: items each user bid on, push settings, ended listings removed from the list. */
    final Map<Integer, Set<Integer>> bidsOf = new HashMap<>();
    final Map<Integer, Map<String, Integer>> pushConfig = new HashMap<>();
    final Set<Integer> removedEndListings = new LinkedHashSet<>();
    /** Trade state of a won item, as the buyer's list names it (AcceptBidSortView: 1 not started, 2 waiting, 3..7 later steps). */
    final Map<Integer, Integer> tradeState = new HashMap<>();
    /** Paid membership: the monthly price, the users who had their free trial already, the billing errors the app reported. */
    int kakinAmount;
    final Set<Integer> trialUsed = new LinkedHashSet<>();
    final List<String> billingErrors = new ArrayList<>();
    /** Listing: ship methods, the barcode product table, categories with vehicle fields (mtbody), uploaded photos. */
    final List<Map<String, Object>> shipMethods = new ArrayList<>();
    final Map<String, Map<String, Object>> barcodes = new HashMap<>();
    final Map<Integer, Integer> vehicleCategories = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> uploadChecks = new HashMap<>();
    final List<Map<String, Object>> templates = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1, nextNoticeId = 1, nextResponseId = 1;
    /** The seed's members: the only ones that can have placed the bids the seed gives as a count. */
    private final List<Integer> seedUserIds = new ArrayList<>();

    @SuppressWarnings("unchecked")
    State(Map<String, Object> seed) {
        long now = now();
        for (Map<String, Object> m : list(seed, "categories")) {
            Category c = new Category();
            c.id = num(m, "id"); c.name = str(m, "name"); c.parent = num(m, "parent");
            categories.put(c.id, c);
        }
        for (Category c : categories.values()) {
            if (categories.containsKey(c.parent)) categories.get(c.parent).children.add(c);
        }
        for (Map<String, Object> m : list(seed, "users")) {
            User u = new User();
            u.id = num(m, "id"); u.mail = str(m, "mail"); u.password = str(m, "password"); u.nickname = str(m, "nickname");
            u.sex = num(m, "sex"); u.birth = LocalDate.parse(str(m, "birth")); u.pref = num(m, "pref");
            u.eval = num(m, "eval"); u.points = num(m, "points");
            users.put(u.id, u);
            seedUserIds.add(u.id);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (Map<String, Object> m : list(seed, "items")) {
            Item it = new Item();
            it.id = num(m, "id"); it.title = str(m, "title"); it.comment = str(m, "comment"); it.brand = str(m, "brand");
            it.seller = num(m, "seller"); it.categ = num(m, "categ"); it.startPrice = num(m, "start");
            it.price = num(m, "price"); it.buyNow = num(m, "buy"); it.bids = num(m, "bids"); it.cond = num(m, "cond");
            it.images = num(m, "images"); it.freeShip = num(m, "free_ship") == 1; it.pref = num(m, "pref");
            it.baseWatch = num(m, "watch"); it.access = num(m, "access"); it.end = now + num(m, "ends_h") * 3600L;
            it.start = now - num(m, "started_h") * 3600L;
            for (String k : List.of("siz", "wei")) if (m.containsKey(k)) it.fields.put(k, String.valueOf(num(m, k)));
            items.put(it.id, it);
        }
        for (Map<String, Object> m : list(seed, "sections")) {
            Section s = new Section();
            s.id = num(m, "id"); s.title = str(m, "title"); s.comment = str(m, "comment"); s.query = str(m, "q");
            s.categ = num(m, "categ"); s.sort = num(m, "sort"); s.freeShip = num(m, "free_ship");
            sections.add(s);
        }
        for (Map<String, Object> m : list(seed, "top_tabs")) {
            Tab t = new Tab();
            t.id = num(m, "id"); t.name = str(m, "name"); t.kind = str(m, "kind"); t.categ = num(m, "categ");
            tabs.add(t);
        }
        ((Map<String, Object>) seed.get("follows")).forEach((user, sellers) -> {
            for (Object s : (List<Object>) sellers) users.get(Integer.parseInt(user)).follows.add(((Number) s).intValue());
        });
        ((Map<String, Object>) seed.get("watches")).forEach((user, ids) -> {
            for (Object i : (List<Object>) ids) users.get(Integer.parseInt(user)).watches.add(((Number) i).intValue());
        });
        for (Map<String, Object> m : list(seed, "notices")) {
            Notice n = new Notice();
            n.id = num(m, "id"); n.user = num(m, "user"); n.type = num(m, "type"); n.tab = str(m, "tab");
            n.item = num(m, "item"); n.url = str(m, "url"); n.title = str(m, "title"); n.message = str(m, "message");
            n.isNew = num(m, "new"); n.from = num(m, "from"); n.time = now - num(m, "minutes_ago") * 60L;
            notices.add(n);
            nextNoticeId = Math.max(nextNoticeId, n.id + 1);
        }
        for (Map<String, Object> m : list(seed, "bid_history")) {
            Item it = items.get(num(m, "item"));
            Bid b = new Bid();
            b.user = num(m, "user"); b.price = num(m, "price"); b.time = now - num(m, "minutes_ago") * 60L;
            it.bidList.add(b);
            it.topBidder = b.user;
        }
        for (Map<String, Object> m : list(seed, "preoku")) {
            Preoku p = new Preoku();
            p.item = num(m, "item"); p.updAmount = num(m, "upd_amo"); p.updateSec = num(m, "update_sec");
            p.start = now + num(m, "starts_s"); p.end = p.start + num(m, "runs_s");
            preoku.put(p.item, p);
        }
        ((Map<String, Object>) seed.get("coins")).forEach((user, coins) -> {
            users.get(Integer.parseInt(user)).baseCoins = ((Number) ((List<Object>) coins).get(0)).intValue();
            users.get(Integer.parseInt(user)).bonusCoins = ((Number) ((List<Object>) coins).get(1)).intValue();
        });
        Map<String, Object> myPage = (Map<String, Object>) seed.getOrDefault("my_page", Map.of());
        for (Map<String, Object> m : list(myPage, "bids")) {
            bidsOf.computeIfAbsent(num(m, "user"), k -> new LinkedHashSet<>()).add(num(m, "item"));
            if (num(m, "top") == 1) items.get(num(m, "item")).topBidder = num(m, "user");
            if (m.containsKey("trade")) tradeState.put(num(m, "item"), num(m, "trade"));
        }
        ((Map<String, Object>) myPage.getOrDefault("watches", Map.of())).forEach((user, ids) -> {
            for (Object i : (List<Object>) ids) users.get(Integer.parseInt(user)).watches.add(((Number) i).intValue());
        });
        ((Map<String, Object>) seed.get("viewed")).forEach((user, ids) -> {
            for (Object i : (List<Object>) ids) users.get(Integer.parseInt(user)).viewed.add(((Number) i).intValue());
        });
        ((Map<String, Object>) seed.get("my_searches")).forEach((user, list) -> {
            User u = users.get(Integer.parseInt(user));
            for (Map<String, String> s : (List<Map<String, String>>) list) {
                Map<String, String> saved = new HashMap<>(s);
                saved.put("id", String.valueOf(++u.lastMySearchId));
                u.mySearches.add(saved);
            }
        });
        Map<String, Object> kakin = (Map<String, Object>) seed.get("kakin");
        kakinAmount = num(kakin, "amount");
        for (Object u : (List<Object>) kakin.get("trial_used")) trialUsed.add(((Number) u).intValue());
        ((Map<String, Object>) seed.get("intros")).forEach((user, text) -> users.get(Integer.parseInt(user)).intro = text.toString());
        ((Map<String, Object>) seed.get("cars")).forEach((item, f) -> cars.put(Integer.parseInt(item), (Map<String, Object>) f));
        shipMethods.addAll(list(seed, "ship_methods"));
        templates.addAll(list(seed, "item_templates"));
        for (Map<String, Object> m : list(seed, "barcode_products")) barcodes.put(str(m, "jan"), m);
        ((Map<String, Object>) seed.get("vehicle_categories")).forEach((c, mt) -> vehicleCategories.put(Integer.parseInt(c), ((Number) mt).intValue()));
        for (Item it : items.values()) it.ships.add(str(shipMethods.get(it.freeShip ? 0 : 1), "id"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String newResponseId(String kind) {
        return kind + "-" + (nextResponseId++);
    }

    // ---- sessions and users ----

    Session login(User u) {
        Session s = new Session();
        s.token = token(16);
        s.crumb = token(8);
        s.userId = u.id;
        sessions.put(s.token, s);
        return s;
    }

    User userByMail(String mail) {
        for (User u : users.values()) if (u.mail.equalsIgnoreCase(mail)) return u;
        return null;
    }

    User addUser(String mail, String password, int sex, LocalDate birth) {
        User u = new User();
        u.id = nextUserId++;
        u.mail = mail;
        u.password = password;
        String local = mail.substring(0, mail.indexOf('@'));
        u.nickname = local.length() > 20 ? local.substring(0, 20) : local;
        u.sex = sex;
        u.birth = birth;
        users.put(u.id, u);
        return u;
    }

    Notice addNotice(int user, int type, String tab, int item, String title, String message, int from) {
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.user = user;
        n.type = type;
        n.tab = tab;
        n.item = item;
        n.url = "";
        n.title = title;
        n.message = message;
        n.isNew = 1;
        n.from = from;
        n.time = now();
        notices.add(n);
        return n;
    }

    int unread(User u, String tab) {
        int n = 0;
        for (Notice x : notices) if (x.user == u.id && x.isNew == 1 && x.tab.equals(tab)) n++;
        return n;
    }

    // ---- items and categories ----

    /** A new item of the seller from the listing form's fields (ExhibitItemAPI.buildQueryString). */
    Item listItem(User seller, Map<String, String> p, List<String> ships) {
        Item it = new Item();
        it.id = 1 + items.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
        it.seller = seller.id;
        it.categ = intParam(p, "c", ROOT_CATEGORY);
        it.title = p.get("ttl").trim();
        it.comment = p.get("cmt").trim();
        it.brand = "";
        it.startPrice = it.price = intParam(p, "pri", 0);
        it.buyNow = intParam(p, "upri", 0) > it.price ? intParam(p, "upri", 0) : 0;
        it.cond = intParam(p, "item_condition", 1);
        it.freeShip = intParam(p, "ship_fee_free_flg", 0) == 1;
        it.pref = intParam(p, "pref_id", seller.pref);
        it.start = now();
        it.end = it.start + intParam(p, "period", 7) * 86400L;
        it.ships.addAll(ships);
        if (vehicleCategories.containsKey(it.categ)) {
            for (String k : p.keySet()) if (!k.matches("check|c|ttl|cmt|pri|upri|period|hour|crumb_key|item_id|pref_id|sales_type")) it.fields.put(k, p.get(k));
        } else {
            for (String k : List.of("siz", "wei")) if (p.containsKey(k)) it.fields.put(k, p.get(k));
        }
        items.put(it.id, it);
        return it;
    }

    boolean isOpen(Item it) {
        return it.end > now() && it.start <= now();
    }

    int watchCount(Item it) {
        int n = it.baseWatch;
        for (User u : users.values()) if (u.watches.contains(it.id)) n++;
        return n;
    }

    boolean inCategory(Item it, int categ) {
        for (int c = it.categ; c != 0 && categories.containsKey(c); c = categories.get(c).parent) {
            if (c == categ) return true;
        }
        return categ == ROOT_CATEGORY || categ <= 0;
    }

    /** Path from the root (exclusive) down to the category (inclusive). */
    List<Category> path(int categ) {
        LinkedList<Category> p = new LinkedList<>();
        for (Category c = categories.get(categ); c != null && c.id != ROOT_CATEGORY; c = categories.get(c.parent)) p.addFirst(c);
        return p;
    }

    int topCategory(int categ) {
        List<Category> p = path(categ);
        return p.isEmpty() ? ROOT_CATEGORY : p.get(0).id;
    }

    static int bidStep(int price) {
        if (price < 1000) return 10;
        if (price < 5000) return 100;
        if (price < 10000) return 250;
        if (price < 50000) return 500;
        return 1000;
    }

    int nextPrice(Item it) {
        return it.bids == 0 ? it.price : it.price + bidStep(it.price);
    }

    /**
     * The item's bids, oldest first. The bids the seed gives only as a count are made on first use, before the recorded ones:
     * rising from the start price to the current price, placed in turn by the seed's users other than the seller, the last one by
     * the top bidder (if the item has one). From then on every bid of the item is in bidList (placeBid, deleteBid).
     */
    List<Bid> bids(Item it) {
        int missing = it.bids - it.bidList.size();
        List<Integer> bidders = new ArrayList<>();
        for (int id : seedUserIds) if (id != it.seller) bidders.add(id);
        if (missing <= 0 || bidders.isEmpty()) return it.bidList;
        int top = it.bidList.isEmpty() ? it.price : it.bidList.get(0).price;
        long until = it.bidList.isEmpty() ? Math.min(it.end, now()) : it.bidList.get(0).time;
        List<Bid> made = new ArrayList<>();
        for (int n = 1; n <= missing; n++) {
            Bid b = new Bid();
            b.user = n == missing && it.bidList.isEmpty() && it.topBidder > 0 ? it.topBidder : bidders.get((n - 1) % bidders.size());
            b.price = missing == 1 ? top : it.startPrice + (int) ((long) (top - it.startPrice) * (n - 1) / (missing - 1));
            b.time = it.start + (until - it.start) * n / (missing + 1);
            made.add(b);
        }
        it.bidList.addAll(0, made);
        return it.bidList;
    }

    /** Places a bid (or a buy-now at the buy-now price, which ends the auction): price, bid count and high bidder change. */
    void placeBid(Item it, User u, int price) {
        Bid b = new Bid();
        b.user = u.id; b.price = price; b.time = now();
        bids(it).add(b);
        it.bids++;
        it.price = price;
        it.topBidder = u.id;
        if (it.buyNow > 0 && price >= it.buyNow) it.end = now();
    }

    /** Drops the user's bid at that price; the price and high bidder come from the highest bid left. False if none. */
    boolean deleteBid(Item it, int user, int price) {
        Bid gone = bids(it).stream().filter(b -> b.user == user && b.price == price).findFirst().orElse(null);
        if (gone == null) return false;
        it.bidList.remove(gone);
        it.bids--;
        Bid top = it.bidList.stream().max(Comparator.comparingInt(b -> b.price)).orElse(null);
        it.price = top == null ? it.startPrice : top.price;
        it.topBidder = top == null ? 0 : top.user;
        return true;
    }

    /** 0 before the real-time part starts, 1 while it runs, 2 after it ended. */
    int preokuSt(Preoku p) {
        long now = now();
        return now < p.start ? 0 : now < p.end ? 1 : 2;
    }

    /** Spends coins, the bonus coins first; false when the user has too few. */
    boolean spendCoins(User u, int coins) {
        if (coins < 1 || coins > u.baseCoins + u.bonusCoins) return false;
        int bonus = Math.min(coins, u.bonusCoins);
        u.bonusCoins -= bonus;
        u.baseCoins -= coins - bonus;
        return true;
    }

    /**
     * The search of _getItemList: filters and sort of GetItemListApi.buildQueryString.
     * By default only open items are listed; e=1 lists ended ones, open_only=0 both.
     */
    List<Item> search(Map<String, String> p) {
        String[] terms = p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT).split("[\\s\u3000]+");
        boolean titleOnly = "0".equals(p.get("ss"));
        int categ = intParam(p, "c", ROOT_CATEGORY);
        String at = p.getOrDefault("at", "");
        int ic = intParam(p, "ic", 0);
        int seller = intParam(p, "u", -1);
        int cp1 = intParam(p, "cp1", 0), cp2 = intParam(p, "cp2", 0);
        int pf = intParam(p, "pf", -1);
        int e = intParam(p, "e", -1), openOnly = intParam(p, "open_only", -1);
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            boolean open = isOpen(it);
            if (e == 1 ? open : (openOnly == 0 ? false : !open)) continue;
            if (!inCategory(it, categ)) continue;
            String text = (titleOnly ? it.title : it.title + " " + it.comment + " " + it.brand + " "
                    + categories.get(it.categ).name).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String t : terms) if (!t.isEmpty() && !text.contains(t)) all = false;
            if (!all) continue;
            if ("ima".equals(at) && it.buyNow == 0) continue;
            if ("no".equals(at) && it.buyNow != 0) continue;
            if (ic == 1 && it.cond != 1) continue;
            if (ic == 2 && it.cond == 1) continue;
            if ("1".equals(p.get("sf")) && !it.freeShip) continue;
            if (seller >= 0 && it.seller != seller) continue;
            if (cp1 > 0 && it.price < cp1) continue;
            if (cp2 > 0 && it.price > cp2) continue;
            if (pf >= 0 && it.pref != pf) continue;
            if (!inRange(watchCount(it), p, "wc1", "wc2") || !inRange(it.access, p, "an1", "an2")
                    || !inRange(it.images, p, "imn1", "imn2") || !inRange(users.get(it.seller).eval, p, "es1", "es2")) continue;
            if (p.containsKey("e1") && it.end < Long.parseLong(p.get("e1"))) continue;
            if (p.containsKey("e2") && it.end > Long.parseLong(p.get("e2"))) continue;
            if ("1".equals(p.get("hotitem")) && it.bids < 5) continue;
            out.add(it);
        }
        out.sort(order(intParam(p, "o", 5)));
        return out;
    }

    private static boolean inRange(int v, Map<String, String> p, String from, String to) {
        return (!p.containsKey(from) || v >= Integer.parseInt(p.get(from)))
                && (!p.containsKey(to) || v <= Integer.parseInt(p.get(to)));
    }

    /** Sort ids of SortView.SortType: 1/2 price, 3/4 bids, 5/6 rest time, 7/8 listing order, 13/14 start, 16 watch, 18 access. */
    Comparator<Item> order(int o) {
        Comparator<Item> byId = Comparator.comparingInt(i -> i.id);
        Comparator<Item> c;
        switch (o) {
            case 1: c = Comparator.comparingInt(i -> i.price); break;
            case 2: c = Comparator.<Item>comparingInt(i -> i.price).reversed(); break;
            case 3: c = Comparator.comparingInt(i -> i.bids); break;
            case 4: c = Comparator.<Item>comparingInt(i -> i.bids).reversed(); break;
            case 6: c = Comparator.<Item>comparingLong(i -> i.end).reversed(); break;
            case 7: case 13: c = Comparator.comparingLong(i -> i.start); break;
            case 8: case 14: c = Comparator.<Item>comparingLong(i -> i.start).reversed(); break;
            case 16: c = Comparator.<Item>comparingInt(this::watchCount).reversed(); break;
            case 18: c = Comparator.<Item>comparingInt(i -> i.access).reversed(); break;
            default: c = Comparator.comparingLong(i -> i.end); break;
        }
        return c.thenComparing(byId);
    }

    /** Recommendation score: popularity plus the viewer's interest (categories watched or clicked). */
    List<Item> recommended(User viewer, int excludeItem) {
        Map<Integer, Integer> affinity = new HashMap<>();
        if (viewer != null) {
            for (int id : viewer.watches) {
                if (items.containsKey(id)) affinity.merge(topCategory(items.get(id).categ), 1, Integer::sum);
            }
            for (int c : viewer.clickedCategories) affinity.merge(topCategory(c), 1, Integer::sum);
        }
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (isOpen(it) && it.id != excludeItem && (viewer == null || it.seller != viewer.id)) out.add(it);
        }
        out.sort(Comparator.<Item>comparingInt(it -> affinity.getOrDefault(topCategory(it.categ), 0) * 100
                + watchCount(it) * 2 + it.bids).reversed().thenComparingInt(it -> it.id));
        return out;
    }

    /** Items watched by the users who watch the given item (co-watch), most shared first. */
    List<Item> alsoWatched(int itemId) {
        Map<Integer, Integer> score = new HashMap<>();
        for (User u : users.values()) {
            if (!u.watches.contains(itemId)) continue;
            for (int other : u.watches) if (other != itemId) score.merge(other, 1, Integer::sum);
        }
        List<Item> out = new ArrayList<>();
        for (int id : score.keySet()) if (items.containsKey(id) && isOpen(items.get(id))) out.add(items.get(id));
        out.sort(Comparator.<Item>comparingInt(it -> score.get(it.id)).reversed().thenComparingInt(it -> it.id));
        return out;
    }

    void recordSearch(User u, String q) {
        if (q == null || q.trim().isEmpty()) return;
        String k = q.trim();
        keywordCounts.merge(k, 1, Integer::sum);
        if (u == null) return;
        u.searchHistory.remove(k);
        u.searchHistory.addFirst(k);
        while (u.searchHistory.size() > 10) u.searchHistory.removeLast();
    }

    List<String> popularKeywords(int n) {
        List<String> keys = new ArrayList<>(keywordCounts.keySet());
        keys.sort(Comparator.<String>comparingInt(keywordCounts::get).reversed());
        return keys.subList(0, Math.min(n, keys.size()));
    }

    static int intParam(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }
}

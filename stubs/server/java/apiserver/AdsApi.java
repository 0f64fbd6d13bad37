// Part of the API replacement for the app's server: area C, ads and favourites.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Table "deals": DealReturn keys as stored (deal_*); names, images, owner and userReported are added on output. */
final class AdsApi {

    private static final String[] FIELDS = {"deal_title", "title", "deal_motivation", "motivation",
            "deal_description", "description", "deal_phone", "phone", "deal_gov_id", "govId", "deal_city_id", "cityId",
            "deal_type", "dealType", "deal_price", "price", "deal_discount", "discount", "deal_quantity", "quantity",
            "deal_expire_date", "expireDate", "deal_salary", "salary", "deal_thumbs_ids", "thumbsIds"};

    private AdsApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
        s.on("DealsCatData", r -> Envelope.ok(st.table("categories")));
        s.on("DealsData", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : st.table("deals")) {
                if (r.get("catId").equals(d.get("deal_cat_id"))) {
                    found.add(d);
                }
            }
            found.sort(order(""));
            return Envelope.page(json(st, found, r.get("userId")), r.get("page"), r.get("perPage"));
        });
        s.on("SearchAdsModel", r -> {
            String cat = blank(r.get("catId"));
            String gov = blank(r.get("govId"));
            String city = blank(r.get("cityId"));
            String type = blank(r.get("dealType"));
            String word = r.get("keyword").trim().toLowerCase();
            int[] range = range(st, cat);
            int min = r.get("minPrice").trim().isEmpty() ? Integer.MIN_VALUE : num(r.get("minPrice"));
            int max = r.get("maxPrice").trim().isEmpty() ? Integer.MAX_VALUE : num(r.get("maxPrice"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : st.table("deals")) {
                Integer price = price(d);
                if ((cat.isEmpty() || cat.equals(d.get("deal_cat_id"))) && (gov.isEmpty() || gov.equals(d.get("deal_gov_id")))
                        && (city.isEmpty() || city.equals(d.get("deal_city_id")))
                        && (type.isEmpty() || type.equals(d.get("deal_type")))
                        && (price == null ? min <= range[0] && max >= range[1] : price >= min && price <= max)
                        && (d.get("deal_title") + " " + d.get("deal_motivation") + " " + d.get("deal_description"))
                        .toLowerCase().contains(word)) {
                    found.add(d);
                }
            }
            if (found.isEmpty()) {
                return Envelope.fail(404, "no deals");
            }
            found.sort(order(r.get("order").trim()));
            Map<String, Object> e = Envelope.ok(json(st, found, r.get("userId")));
            e.put("total_pages", 1);
            e.put("total_items", found.size());
            return e;
        });
        s.on("PriceData", r -> {
            int[] range = range(st, blank(r.get("catId")));
            Map<String, Object> ret = new LinkedHashMap<>();
            ret.put("min", range[0]);
            ret.put("max", range[1]);
            return Envelope.ok(ret);
        });
        s.on("DealData", r -> {
            Map<String, Object> d = st.find("deals", "deal_id", r.get("dealId"));
            return d == null ? Envelope.fail(404, "no such deal") : Envelope.ok(json(st, d, r.get("userId")));
        });
        s.on("CheckDeal", r -> {
            List<String> gone = new ArrayList<>();
            for (String id : r.get("ids").split(",")) {
                if (!id.trim().isEmpty() && st.find("deals", "deal_id", id.trim()) == null) {
                    gone.add(id.trim());
                }
            }
            return Envelope.ok(String.join(",", gone));
        });
        s.on("DeleteAd", r -> {
            Map<String, Object> d = st.find("deals", "deal_id", r.get("dealId"));
            if (d == null) {
                return Envelope.fail(404, "no such deal");
            }
            st.table("deals").remove(d);
            return Envelope.ok(1);
        });
        s.on("MyDeals", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : st.table("deals")) {
                if (r.get("userId").equals(d.get("deal_user_id"))) {
                    found.add(d);
                }
            }
            found.sort(order(""));
            return found.isEmpty() ? Envelope.fail(404, "no deals") : Envelope.ok(json(st, found, r.get("userId")));
        });
        s.on("addAd", r -> {
            if (st.find("categories", "cat_id", r.get("catId")) == null || AccountApi.member(st, r.get("userId")) == null) {
                return Envelope.fail(400, "unknown category or member");
            }
            String id = st.nextId("deals");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("deal_id", id);
            d.put("deal_cat_id", r.get("catId"));
            d.put("deal_user_id", r.get("userId"));
            d.put("deal_status", "1");
            d.put("deal_thumb_id", "");
            d.put("deal_created_at", MessagesApi.now());
            st.table("deals").add(fill(d, r));
            return Envelope.ok(id);
        });
        s.on("updateAd", r -> {
            Map<String, Object> d = st.find("deals", "deal_id", r.get("dealId"));
            if (d == null || !r.get("userId").equals(d.get("deal_user_id"))
                    || st.find("categories", "cat_id", r.get("catId")) == null) {
                return Envelope.fail(404, "no such deal of this member");
            }
            d.put("deal_cat_id", r.get("catId"));
            fill(d, r);
            return Envelope.ok(d.get("deal_id"));
        });
    }

    private static Map<String, Object> fill(Map<String, Object> d, Request r) {
        for (int i = 0; i < FIELDS.length; i += 2) {
            d.put(FIELDS[i], r.get(FIELDS[i + 1]).trim());
        }
        d.put("deal_thumb_id", String.valueOf(d.get("deal_thumbs_ids")).split(",")[0]);
        d.put("deal_updated_at", MessagesApi.now());
        return d;
    }

    /** Lowest and highest deal_price of the category ("" = all), 0..10000 when there is none. */
    private static int[] range(Store st, String cat) {
        int lo = Integer.MAX_VALUE;
        int hi = Integer.MIN_VALUE;
        for (Map<String, Object> d : st.table("deals")) {
            Integer p = price(d);
            if (p != null && (cat.isEmpty() || cat.equals(d.get("deal_cat_id")))) {
                lo = Math.min(lo, p);
                hi = Math.max(hi, p);
            }
        }
        if (hi < lo) {
            return new int[]{0, 10000};
        }
        return new int[]{hi == lo ? 0 : lo, hi == 0 ? 10000 : hi};
    }

    private static Comparator<Map<String, Object>> order(String order) {
        Comparator<Map<String, Object>> byId = Comparator.comparingInt(d -> num(d.get("deal_id")));
        Comparator<Map<String, Object>> byPrice = Comparator.comparingInt(d -> price(d) == null ? 0 : price(d));
        switch (order) {
            case "oldest":
                return byId;
            case "mostPrice":
                return byPrice.reversed();
            case "lessPrice":
                return byPrice;
            default:
                return byId.reversed();
        }
    }

    private static List<Map<String, Object>> json(Store st, List<Map<String, Object>> deals, String asker) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : deals) {
            out.add(json(st, d, asker));
        }
        return out;
    }

    /** A stored deal as the app reads it: names of category, governorate and city, images, owner, userReported. */
    private static Map<String, Object> json(Store st, Map<String, Object> d, String asker) {
        Map<String, Object> j = new LinkedHashMap<>(d);
        j.put("cat_name", name(st.find("categories", "cat_id", str(d.get("deal_cat_id"))), "cat_title"));
        j.put("gov_name", name(st.find("governorates", "gov_id", str(d.get("deal_gov_id"))), "gov_name"));
        j.put("city_name", name(st.find("cities", "city_id", str(d.get("deal_city_id"))), "city_name"));
        j.put("created_since", str(d.get("deal_created_at")).split(" ")[0]);
        List<String> images = new ArrayList<>();
        for (String id : str(d.get("deal_thumbs_ids")).split(",")) {
            String url = PostsApi.imageUrl(st, id);
            if (!url.isEmpty()) {
                images.add(url);
            }
        }
        j.put("imagesUrls", images);
        j.put("imageUrl", images.isEmpty() ? "" : images.get(0));
        Map<String, Object> m = AccountApi.member(st, str(d.get("deal_user_id")));
        String img = name(m, "imageUrl");
        j.put("deal_user_name", name(m, "member_name"));
        j.put("deal_user_type", name(m, "account_type"));
        j.put("deal_user_image", img.isEmpty() ? st.base() + "/files/placeholder.png" : img);
        j.put("userReported", FeedApi.reported(st, asker, str(d.get("deal_id")), "deal") ? 1 : 0);
        return j;
    }

    private static Integer price(Map<String, Object> d) {
        try {
            return (int) Double.parseDouble(str(d.get("deal_price")).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Trimmed; "0" (no governorate picked yet) counts as blank. */
    private static String blank(String v) {
        return v.trim().equals("0") ? "" : v.trim();
    }

    private static String name(Map<String, Object> row, String key) {
        return row == null ? "" : str(row.get(key));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int num(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

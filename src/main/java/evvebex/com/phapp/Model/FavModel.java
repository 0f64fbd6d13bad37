/*
 * Holds eleven string values that the constructor sets once and the getters only read, since there
 * are no setters. Values that look numeric, such as price, count and discount, stay as text, so
 * any arithmetic must parse them first.
 */
package evvebex.com.phapp.Model;

public class FavModel {
    private String title;
    private String date;
    private String id;
    private String img;
    private String salary;
    private String price;
    private String type;
    private String count;
    private String discount;
    private String catId;
    private String gov;

    /**
     * Arguments are stored in exactly the order given. Every parameter is a String, so swapping
     * two of them at a call site still compiles, and the values would then silently land in the
     * wrong fields.
     */
    public FavModel(String title, String date, String id, String img, String salary, String price,
                    String type, String count, String discount, String catId, String gov) {
        this.title = title;
        this.date = date;
        this.id = id;
        this.img = img;
        this.salary = salary;
        this.price = price;
        this.type = type;
        this.count = count;
        this.discount = discount;
        this.catId = catId;
        this.gov = gov;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getSalary() {
        return salary;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCatId() {
        return catId;
    }

    public String getGov() {
        return gov;
    }
}

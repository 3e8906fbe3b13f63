/*
 * Mutable record of one sticker: its name, source URL, icon path and whether it is premium.
 */
package app.assets;

public final class StickerEntry {
    public String name;
    public String url;
    public String iconPath;
    public boolean premium;

    public StickerEntry(String name, String url, String iconPath, boolean premium) {
        this.name = name;
        this.url = url;
        this.iconPath = iconPath;
        this.premium = premium;
    }

}

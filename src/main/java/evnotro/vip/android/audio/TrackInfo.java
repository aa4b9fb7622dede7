/*
 * Plain mutable holder for one track's title, artist and URL, set at construction.
 */
package evnotro.vip.android.audio;

public class TrackInfo {
    public String title;
    public String artist;
    public String url;

    public TrackInfo(String title, String artist, String url) {
        this.title = title;
        this.artist = artist;
        this.url = url;
    }
}

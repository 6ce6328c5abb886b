/*
 * Builds asset URLs for stories and loads images with Picasso, choosing the image variant from the
 * screen density bucket. Locale and bucket are computed once, when the lazily created singleton is
 * constructed, and reused by every load. Static helpers build the music URL and parse colours with
 * a white fallback.
 */
package app.support;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.squareup.picasso.Picasso;

public class StoryLoader {
    private String locale;
    /**
     * One of "1.0" to "4.0", inserted into every image file name.
     */
    private String densityBucket;

    private static StoryLoader instance;

    private StoryLoader() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;

        // Each density is rounded up to the next bucket: 0.75 gives "1.0", 1.5 gives "1.5", 2.625
        // gives "3.0", and anything from 3.1 up gives "4.0".
        if (density < 1.1f) {
            this.densityBucket = "1.0";
        } else if (density < 1.6f) {
            this.densityBucket = "1.5";
        } else if (density < 2.1f) {
            this.densityBucket = "2.0";
        } else if (density < 3.1f) {
            this.densityBucket = "3.0";
        } else {
            this.densityBucket = "4.0";
        }

        // The locale comes from a string resource, so it follows the app's resolved resources
        // rather than reading the system locale directly.
        this.locale = App.getInstance().getResources().getString(R.string.locale);
    }

    public static String musicUrl(BaseStory story) {
        return "https://media-cdn.example/music/" + story.getAudio() + ".mp3";
    }

    public static StoryLoader getInstance() {
        if (instance == null) {
            instance = new StoryLoader();
        }
        return instance;
    }

    /**
     * Any exception, such as an unparsable string, yields Color.WHITE, so callers always receive a
     * usable colour.
     */
    public static int parseColorSafe(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * Matching is by prefix, so "pt-BR" selects the Portuguese subtitle. A null or empty locale,
     * or one with no listed prefix, gives English.
     */
    public String getLocalizedField(StoryRemote story) {
        if (TextUtils.isEmpty(locale)) {
            return story.getSubtitleEn();
        }

        if (locale.startsWith("de")) {
            return story.getSubtitleDe();
        } else if (locale.startsWith("es")) {
            return story.getSubtitleEs();
        } else if (locale.startsWith("fr")) {
            return story.getSubtitleFr();
        } else if (locale.startsWith("it")) {
            return story.getSubtitleIt();
        } else if (locale.startsWith("pt")) {
            return story.getSubtitlePt();
        } else if (locale.startsWith("ru")) {
            return story.getSubtitleRu();
        } else if (locale.startsWith("uk")) {
            return story.getSubtitleUk();
        } else {
            return story.getSubtitleEn();
        }
    }

    /**
     * With storyDir "s1", fileName "cover" and bucket "2.0", the name ends in "s1/cover.2.0.webp"
     * under the images path.
     */
    public void loadStoryImage(ImageView imageView, String storyDir, String fileName) {
        String url = "https://media-cdn.example/images/"
                + storyDir + "/" + fileName + "." + densityBucket + ".webp";

        Picasso.get()
                .load(url)
                .into(imageView);
    }

    /**
     * Same name pattern as loadStoryImage(), but on the stories_data path of a different host.
     */
    public void loadPremiumImage(ImageView imageView, String storyDir, String fileName) {
        String url = "https://assets-cdn.example/stories_data/"
                + storyDir + "/" + fileName + "." + densityBucket + ".webp";

        Picasso.get()
                .load(url)
                .into(imageView);
    }

    /**
     * Builds exactly the same URL as loadStoryImage() for the same arguments.
     */
    public void loadStoryPreview(ImageView imageView, String storyDir, String fileName) {
        String url = "https://media-cdn.example/images/"
                + storyDir + "/" + fileName + "." + densityBucket + ".webp";

        Picasso.get()
                .load(url)
                .into(imageView);
    }
}

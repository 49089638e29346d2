package unnamed;

import android.content.Context;

import com.galvonor.screenrecorder.media.bean.ImageBean;
import com.galvonor.screenrecorder.media.bean.ImageSectionEntity;
import com.pridelor.libbase.utils.DateFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The screenshots on disk, as the screenshot tab lists them. */
public class ImageRepository {
    private static final ImageRepository INSTANCE = new ImageRepository();

    public static ImageRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The images of the screenshots folder, newest first, each day's images after a header row
     * with that day's date. Blocks on the disk: call it off the main thread.
     */
    public List<ImageSectionEntity> loadSections(Context context) {
        List<ImageSectionEntity> sections = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read; the list is then
        // empty.
        File[] files = PathUtils.getScreenshotDir(context).listFiles(f -> f.isFile() && isImage(f.getName()));
        if (files == null) {
            return sections;
        }
        // Newest first; Long.compare avoids the overflow a subtraction of timestamps could cause.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String day = null;
        for (File file : files) {
            long date = file.lastModified();
            String label = DateFormatUtils.formatDate(date);
            // A header goes in whenever the day label changes, which relies on the sort: files
            // from today at 10:00 and 09:00 and one from yesterday give header, image, image,
            // header, image.
            if (!label.equals(day)) {
                sections.add(new ImageSectionEntity(date, true));
                day = label;
            }
            sections.add(new ImageSectionEntity(date, new ImageBean(file.getPath(), file.getName().toLowerCase(Locale.ROOT).endsWith(".gif"))));
        }
        return sections;
    }

    private static boolean isImage(String name) {
        // Locale.ROOT keeps ".GIF" matching under a Turkish locale, where the default lower case
        // of "I" is a dotless i.
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".webp");
    }
}

/*
 * Lazily builds one registry that maps source names to the external-storage directories where each
 * source keeps media, plus a path-sorted index over the same data. The constructor derives three
 * base paths: the storage root, its Android/data directory and the parent of the app's OBB
 * directory. It then creates one SourceTag per source, keyed by name, and flattens every tag path
 * into sortedPaths. Paths under the OBB parent are added only when that directory is known.
 */
package com.cyvolio.thundervideo.main.scan;

import android.text.TextUtils;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thunder.common.util.StorageUtils;
import com.cyvolio.thundervideo.app.ThunderApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SourceRegistry {

    /**
     * volatile, so the double-checked read in getInstance cannot see a half-built registry.
     */
    private static volatile SourceRegistry instance;

    /**
     * Keyed by tag name; a later tag with the same name replaces the earlier one.
     */
    public HashMap<String, SourceTag> sourcesByName = new HashMap<>();

    /**
     * Extra paths kept apart from the tags, so neither sortedPaths nor getAllPaths includes them.
     */
    ArrayList<String> extraPaths = new ArrayList<>();

    public String rootPath;

    /**
     * Entries pair each tag path with its tag and are sorted by path once construction ends.
     */
    public SortedEntryList<SourceTag> sortedPaths = new SortedEntryList<>();

    private SourceRegistry() {
        rootPath = StorageUtils.getExternalStoragePath();
        // getObbDir can return null; otherwise its parent is the shared OBB root, such as
        // <root>/Android/obb for <root>/Android/obb/<package>.
        File dir = ThunderApplication.getAppContext().getObbDir();
        boolean hasObbDir = dir != null;
        String obbDirParent;
        if (hasObbDir) {
            obbDirParent = dir.getParent();
        } else {
            obbDirParent = null;
        }

        // Plain concatenation, so rootPath must end with a separator: "/storage/x/" gives
        // "/storage/x/Android/data/", while "/storage/x" would give "/storage/xAndroid/data/".
        String dataDirParent = rootPath + "Android/data/";
        SourceTag tag;
        // When the OBB parent is null, sources that need it are either skipped or built without
        // that path, so no path is joined onto a null parent.
        if (hasObbDir) {
            tag = new SourceTag("Thunder",
                    new String[] {
                            FileUtils.joinPath(obbDirParent, "com.cyvolio.downloadprovider")
                    }, R.string.video_source_tag_thunder);
            sourcesByName.put(tag.name, tag);
        }

        // Each tag lists directories under the storage root, package folders in Android/data, or
        // the OBB parent.
        tag = new SourceTag("WhatsApp",
                new String[] {
                        FileUtils.joinPath(rootPath, "WhatsApp"),
                        FileUtils.joinPath(dataDirParent, "com.whatsapp")
                }, R.string.video_source_tag_whatsapp);
        sourcesByName.put(tag.name, tag);

        // The two branches differ only by the extra package path under the OBB parent.
        if (hasObbDir) {
            tag = new SourceTag("FaceBook",
                    new String[] {
                            FileUtils.joinPath(rootPath, "Pictures/facebook"),
                            FileUtils.joinPath(rootPath, "com.facebook.katana"),
                            FileUtils.joinPath(dataDirParent, "com.facebook.katana"),
                            FileUtils.joinPath(obbDirParent, "com.facebook.katana"),
                            FileUtils.joinPath(dataDirParent, "com.facebook.lite")
                    }, R.string.video_source_tag_facebook);
        } else {
            tag = new SourceTag("FaceBook",
                    new String[] {
                            FileUtils.joinPath(rootPath, "Pictures/facebook"),
                            FileUtils.joinPath(rootPath, "com.facebook.katana"),
                            FileUtils.joinPath(dataDirParent, "com.facebook.katana"),
                            FileUtils.joinPath(dataDirParent, "com.facebook.lite")
                    }, R.string.video_source_tag_facebook);
        }
        // Whichever variant was built is stored under the same name.
        sourcesByName.put(tag.name, tag);

        if (hasObbDir) {
            tag = new SourceTag("Messenger",
                    new String[] {
                            FileUtils.joinPath(rootPath, "Movies/Messenger"),
                            FileUtils.joinPath(rootPath, "com.facebook.orca"),
                            FileUtils.joinPath(dataDirParent, "com.facebook.orca"),
                            FileUtils.joinPath(obbDirParent, "com.facebook.orca")
                    }, R.string.video_source_tag_messenger);
        } else {
            tag = new SourceTag("Messenger",
                    new String[] {
                            FileUtils.joinPath(rootPath, "Movies/Messenger"),
                            FileUtils.joinPath(rootPath, "com.facebook.orca"),
                            FileUtils.joinPath(dataDirParent, "com.facebook.orca")
                    }, R.string.video_source_tag_messenger);
        }
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("Xender",
                new String[] {
                        FileUtils.joinPath(rootPath, "Xender")
                }, R.string.video_source_tag_xender);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("IMO",
                new String[] {
                        FileUtils.joinPath(rootPath, "IMO"),
                        FileUtils.joinPath(rootPath, "DCIM/imo")
                }, R.string.video_source_tag_imo);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("Instagram",
                new String[] {
                        FileUtils.joinPath(dataDirParent, "com.instagram.android"),
                        FileUtils.joinPath(rootPath, "Movies/Instagram")
                }, R.string.video_source_tag_instagram);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("Hike",
                new String[] {
                        FileUtils.joinPath(rootPath, "Hike"),
                        FileUtils.joinPath(dataDirParent, "com.bsb.hike")
                }, R.string.video_source_tag_hike);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("UC",
                new String[] {
                        FileUtils.joinPath(rootPath, "UCDownloads")
                }, R.string.video_source_tag_uc);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("SHAREit",
                new String[] {
                        FileUtils.joinPath(rootPath, "SHAREit")
                }, R.string.video_source_tag_shareit);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("Opera",
                new String[] {
                        FileUtils.joinPath(dataDirParent, "com.opera.mini.native")
                }, R.string.video_source_tag_opera);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("Hotstar",
                new String[] {
                        FileUtils.joinPath(dataDirParent, "in.startv.hotstar")
                }, R.string.video_source_tag_hotstar);
        sourcesByName.put(tag.name, tag);

        tag = new SourceTag("Jio4GVoice",
                new String[] {
                        FileUtils.joinPath(rootPath, "Jio4GVoiceFiles")
                }, R.string.video_source_tag_jio4gvoice);
        sourcesByName.put(tag.name, tag);


        extraPaths.add(FileUtils.joinPath(dataDirParent, "in.startv.hotstar"));
        extraPaths.add(FileUtils.joinPath(rootPath, "WhatsApp/Media/WhatsApp Video/Sent"));

        // Must run after every put, since it indexes the map's contents at that moment.
        buildSortedIndex();
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check stops two threads from both constructing it.
     */
    public static SourceRegistry getInstance() {
        if (instance == null) {
            synchronized (SourceRegistry.class) {
                if (instance == null) {
                    instance = new SourceRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Appends one entry per non-empty path of every tag, so a second call would add duplicates;
     * tags with null or empty path arrays add nothing.
     */
    private void buildSortedIndex() {
        for (SourceTag tag : sourcesByName.values()) {
            if (tag.paths != null && tag.paths.length > 0) {
                for (String path : tag.paths) {
                    if (!TextUtils.isEmpty(path)) {
                        sortedPaths.entries.add(new SortedEntryList.SortedEntry<SourceTag>(path, tag));
                    }
                }
            }
        }
        // Sorts by String.compareTo on the paths, which compares UTF-16 units: "/x/A" comes before
        // "/x/a", and "/x/b" before "/x/bc".
        Collections.sort(sortedPaths.entries, new Comparator<SortedEntryList.SortedEntry<?>>() {
            @Override
            public int compare(SortedEntryList.SortedEntry<?> first, SortedEntryList.SortedEntry<?> second) {
                return first.compareKeys(second);
            }
        });
    }

    /**
     * Concatenates every tag's paths, empty ones included, in HashMap iteration order, which is
     * unspecified; extraPaths are not part of the result.
     */
    final ArrayList<String> getAllPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (String name : sourcesByName.keySet()) {
            SourceTag tag = sourcesByName.get(name);
            result.addAll(Arrays.asList(tag.paths));
        }

        return result;
    }
}

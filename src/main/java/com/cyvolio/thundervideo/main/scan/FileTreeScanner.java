/*
 * Walks directory trees breadth-first from a set of root paths and publishes video files larger
 * than the minimum size in batches. Roots, exclusions, the recursive flag and maxDepth must be set
 * before execute. Each queued directory is a DirNode taken from a static pool shared by every
 * instance and returned to it once processed; clearPool empties that pool. A root that is a plain
 * file is checked and published on its own.
 */
package com.cyvolio.thundervideo.main.scan;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thunder.common.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

final class FileTreeScanner extends ScanTask<FileTreeScanner> {

    private List<String> roots = new ArrayList<>();
    @NonNull
    private Set<String> excludedDirs = Collections.emptySet();
    /**
     * When false, only files directly inside each root are listed, because the filter rejects
     * every subdirectory.
     */
    boolean recursive = false;
    /**
     * Roots are depth 0; a directory at depth d queues its subdirectories only when d is below
     * this, e.g. with 2 a root, its children and grandchildren are listed but nothing deeper.
     */
    int maxDepth = 10;
    private static DirNodePool dirNodePool = new DirNodePool();

    public FileTreeScanner(EntryPool pool){
        super(pool);
    }

    public final FileTreeScanner addRoots(List<String> list) {
        roots.addAll(list);
        return this;
    }

    public final FileTreeScanner addRoot(String path) {
        roots.add(path);
        return this;
    }

    /**
     * A null or empty list resets to an empty set, keeping excludedDirs non-null for the contains
     * check in execute.
     */
    public final FileTreeScanner setExcludedDirs(List<String> list) {
        if (!ListUtils.isEmpty(list)) {
            excludedDirs = new HashSet<>(list);
        } else {
            excludedDirs = Collections.emptySet();
        }
        return this;
    }

    @Override
    public final void execute() {
        results.clear();
        running = true;
        done = false;
        List<String> roots = this.roots;
        boolean recursive = this.recursive;
        final int maxDepth = this.maxDepth;
        Queue<DirNode> queue = new LinkedList<>();
        for (String path : roots) {
            if (!TextUtils.isEmpty(path)) {
                DirNode node = dirNodePool.obtain();
                // A root that is a directory gets a trailing slash after normalization; a file
                // root does not.
                node.setPath(path, new File(path).isDirectory());
                queue.add(node);
            }
        }
        while (!queue.isEmpty()) {
            // Each dequeued node gets its own batch, which is flushed after that node is
            // processed.
            ArrayList<MediaFileInfo> tmpCache = new ArrayList<>();
            DirNode node = queue.poll();
            if (node != null) {
                final int depth = node.depth;
                File file = new File(node.path);
                // Hidden entries, whose names start with a dot, are skipped along with everything
                // below them.
                if (file.exists() && !file.getName().startsWith(".")) {
                    if (file.isDirectory() && !excludedDirs.contains(file.getPath())) {
                        File[] files = file.listFiles(new FileFilter() {
                            @Override
                            public final boolean accept(File file) {
                                String name = file.getName();
                                boolean ret;
                                if (file.isDirectory()) {
                                    // Subdirectories pass only when recursion is on, the parent's
                                    // depth is below maxDepth and the name is neither hidden nor
                                    // com.android.fileexplorer.
                                    ret = recursive && !(depth >= maxDepth || file.getName().startsWith(".") || file.getName().equals("com.android.fileexplorer"));
                                } else {
                                    // Files pass on extension alone here; the size check happens
                                    // after listing.
                                    ret = VideoFileUtils.isVideoFile(name) && !name.startsWith(".");
                                }
                                return ret;
                            }
                        });

                        if (files != null && files.length > 0) {
                            for (File item : files) {
                                if (item.isDirectory()) {
                                    DirNode subnode = dirNodePool.obtain();
                                    subnode.setPath(item.getAbsolutePath(), true);
                                    subnode.depth = depth + 1;
                                    queue.offer(subnode);
                                } else if (item.isFile()) {
                                    String name = item.getName();
                                    if (VideoFileUtils.isVideoOfMinSize(name, FileUtils.fileSize(item))) {
                                        tmpCache.add(toEntry(item, name));
                                        // Batches are flushed every 10 entries; clearing right
                                        // after publish is fine because publish hands the listener
                                        // a copy.
                                        if (tmpCache.size() >= 10) {
                                            publish(tmpCache);
                                            tmpCache.clear();
                                        }
                                    }
                                }
                            }
                        }
                    } else if (file.isFile()) {
                        String name = file.getName();
                        if (VideoFileUtils.isVideoOfMinSize(name, FileUtils.fileSize(file))) {
                            tmpCache.add(toEntry(file, name));
                        }
                    }
                }
                // Reset the node and return it to the pool for reuse
                node.path = null;
                node.depth = 0;
                dirNodePool.nodes.offer(node);
            }
            // Leftover entries, fewer than 10, are published here, once per node that produced
            // any.
            if (!tmpCache.isEmpty()) {
                publish(tmpCache);
            }
        }
        finish();
    }

    @NonNull
    private MediaFileInfo toEntry(File eachFile, String eachFileName) {
        MediaFileInfo video = this.obtainEntry();
        video.path = eachFile.getPath();
        video.digest = eachFileName;
        video.size = FileUtils.fileSize(eachFile);
        video.lastModified = eachFile.lastModified();
        return video;
    }

    public static void clearPool() {
        dirNodePool.nodes.clear();
    }

    private static final class DirNode {
        String path;
        int depth = 0;

        public final void setPath(String path, boolean filePath) {
            this.path = VideoFileUtils.normalizePath(path, filePath);
        }

        /**
         * Equality and hashing use only the normalized path, so depth does not distinguish two
         * nodes.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DirNode dirNode = (DirNode) obj;
            return path != null ? path.equals(dirNode.path) : dirNode.path == null;
        }

        @Override
        public final int hashCode() {
            return path != null ? path.hashCode() : 0;
        }
    }

    /**
     * Nodes come back through execute, which resets path and depth and offers them to nodes
     * directly.
     */
    private static final class DirNodePool {
        Queue<DirNode> nodes = new LinkedList<>();

        public final DirNode obtain() {
            DirNode node = nodes.poll();
            return node != null ? node : new DirNode();

        }

    }
}

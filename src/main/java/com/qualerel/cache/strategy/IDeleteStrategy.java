/*
 * Per-file predicates that decide what BaseCache.delete2 may remove: ALL allows everything, and
 * KeepDeleteStrategy spares one file together with its ancestors and descendants.
 */
package com.qualerel.cache.strategy;

import java.io.File;

public interface IDeleteStrategy {
    boolean delete(File file);

    /**
     * 用来表示删除一切
     */
    AllDeleteStrategy ALL = new AllDeleteStrategy();

    class AllDeleteStrategy implements IDeleteStrategy {
        @Override
        public boolean delete(File file) {
            return true;
        }
    }


    /**
     * 用来保留指定的文件.
     */
    abstract class KeepDeleteStrategy implements IDeleteStrategy {

        private boolean overlaps(File f1, File f2) {
            String p1 = f1.getAbsolutePath();
            String p2 = f2.getAbsolutePath();
            // This is a plain substring test in both directions. With a keep file of /d/cache/a,
            // both /d/cache (an ancestor) and /d/cache/a/x (a descendant) are kept.
            return p1.contains(p2) || p2.contains(p1);
        }

        protected abstract File getKeepFile();

        @Override
        public boolean delete(File file) {
            return !overlaps(file, getKeepFile());
        }
    }
}

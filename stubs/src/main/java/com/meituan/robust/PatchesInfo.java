/* Stand-in for Meituan Robust hot-fix (com.meituan.robust): the list of patched classes that a patch file declares. */
package com.meituan.robust;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}

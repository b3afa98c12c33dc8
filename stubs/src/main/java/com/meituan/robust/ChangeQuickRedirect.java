/* Stand-in for Meituan Robust hot-fix (com.meituan.robust): the redirect that a patched class would hold; nothing implements it here. */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}

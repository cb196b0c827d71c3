/*
 * Negative integer error codes: two general ones near -20000 and two for moments near -200.
 */
package com.velmerex.data.local;

public interface ErrorConstant {
    int ERROR_DEFAULT = -20000;
    int ERROR_CONNECT = -20001;
    int ERROR_MOMENT_DELETED = -201; // 动态已删除
    int ERROR_MOMENT_NO_PERMISSION = -202; // 无权限查看动态
}

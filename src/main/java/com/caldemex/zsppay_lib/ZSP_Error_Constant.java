/*
 * Declares no fields or methods, so holds no error codes.
 */
package com.caldemex.zsppay_lib;

public final class ZSP_Error_Constant {
}

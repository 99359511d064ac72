/*
 * Adds nothing to the support library FileProvider and behaves exactly like it.
 */
package com.ixlerel.dev1091682.app1220773;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

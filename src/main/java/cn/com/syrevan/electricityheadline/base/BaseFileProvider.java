/*
 * Inherits all behavior from the support library FileProvider, adding nothing.
 */
package cn.com.syrevan.electricityheadline.base;

import android.support.v4.content.FileProvider;

public class BaseFileProvider extends FileProvider {
}

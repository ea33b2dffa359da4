package com.telnono.quanmin.app.utils.update;

import android.support.v4.content.FileProvider;

/**
 * The provider that hands a downloaded update to the installer (a class of its own, since the
 * search SDK's FileProvider is already declared under the support library's name).
 */
public class UpdateFileProvider extends FileProvider {
}

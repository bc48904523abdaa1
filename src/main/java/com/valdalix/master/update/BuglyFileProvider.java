/*
 * Inherits all behavior from FileProvider unchanged, as a separate provider class.
 */
package com.valdalix.master.update;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}

package com.cyberia.selftravel.log;

import com.cyberia.selftravel.util.FileUtil;

/**
 * FileUtil under the name some callers use; all members are FileUtil's.
 */
public class FileUtils extends FileUtil {
}

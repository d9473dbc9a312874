/*
 * Subclasses FileProvider so app files are shared via content URIs limited to the paths in the
 * file_paths XML resource.
 */
package com.selleza.indorcurator.common.data.provider

import androidx.core.content.FileProvider
import com.selleza.indorcurator.R

class CuratorFileProvider : FileProvider(R.xml.file_paths)

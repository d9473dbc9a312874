/*
 * CuratorException raised for an empty field, carrying that field's name.
 */
package com.selleza.indorcurator.database

import com.selleza.indorcurator.model.CuratorException

class EmptyField(val fieldName: String): CuratorException()

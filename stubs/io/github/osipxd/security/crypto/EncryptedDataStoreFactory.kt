// Stand-in for io.github.osipxd:security-crypto-datastore, which the registry does not serve: the one
// member SavedValuesStorage calls. It hands on to androidx DataStore; the file is not encrypted.
package io.github.osipxd.security.crypto

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.File

fun <T> DataStoreFactory.createEncrypted(
    serializer: Serializer<T>,
    migrations: List<DataMigration<T>> = listOf(),
    produceFile: () -> File,
): DataStore<T> = create(serializer = serializer, migrations = migrations, produceFile = produceFile)

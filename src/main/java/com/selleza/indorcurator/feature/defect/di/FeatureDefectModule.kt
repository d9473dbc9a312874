/*
 * Creates the defect feature's Koin module from featureDefectModuleDefinition, with eager creation
 * at start switched off.
 */
package com.selleza.indorcurator.feature.defect.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun featureDefectModule(): Module = module(createdAtStart = false, moduleDeclaration = featureDefectModuleDefinition)

/*
 * Lists the map layers, and each constant carries its Russian display name in layerName.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

enum class Layer(val layerName: String) {
	DEFECTS("Дефекты"),
	CONSTRUCTION_ELEMENTS("Конструктивные элементы"),
	CONTROLLED_SECTIONS("Участки контроля"),
	DISTANCE_MARKS("Километровые столбы"),
	ROAD_MODEL("Модель дороги")
}

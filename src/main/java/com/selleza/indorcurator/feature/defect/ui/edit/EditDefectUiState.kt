/*
 * Holds the full editable state of the defect edit screen and lets Android save and restore it
 * through a Parcel. The data class carries everything from form values and point positions to
 * media lists and audio playback or recording progress. writeToParcel flattens each field into a
 * fixed sequence, and the nested Creator reads that sequence back into constructor arguments by
 * position. The field order in the writer, the reader and the primary constructor has to stay
 * aligned.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import android.os.Parcel
import android.os.Parcelable
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.io.File
import java.time.ZonedDateTime
import java.util.Date

/**
 * Defaults describe a blank form: no geometry, an empty value and comment, a present defect, no
 * media, and dates and record start time taken from the moment of construction.
 */
data class EditDefectUiState(
    val defectId: Int = 0,
    val updateDate: Date = Date(),
    val defectValue1: Double = 0.0,
    val liquidationDate: ZonedDateTime = ZonedDateTime.now(),
    val canChangeLiquidationDate: Boolean = false,
    val geometryType: GeometryType? = null,
    val defectValue: String = "",
    val comment: String = "",
    val defectPresence: DefectPresence = DefectPresence.PRESENT,
    val photos: List<PhotoFile> = emptyList(),
    val audios: List<AudioFile> = emptyList(),
    val isPlaying: Boolean = false,
    val playingAudio: AudioFile? = null,
    val currentPosition: Long = 0L,
    val startRecordTime: Long = System.currentTimeMillis(),
    val recordingAudioFile: File? = null,
    val pointBeginKm: Int? = null,
    val pointBeginM: Double? = null,
    val pointBeginOffset: Double = 0.0,
    val pointEndKm: Int? = null,
    val pointEndM: Double? = null,
    val pointEndOffset: Double = 0.0,
    val detailAdded: Boolean = false,
    val measurementUnitName: String = "",
    val hasChangesToPersistentData: Boolean = false,
) : Parcelable{
    /**
     * Compares only the user-editable content: values, liquidation date, comment, presence, media
     * lists and both point positions. Ids, timestamps, playback and recording progress, geometry
     * type, unit name and the flags are ignored, so two states differing only in those still count
     * as equal.
     */
    fun equalsToState(
        other: EditDefectUiState
    ) = defectValue1 == other.defectValue1
            && defectValue == other.defectValue
            && liquidationDate == other.liquidationDate
            && comment == other.comment
            && defectPresence == other.defectPresence
            && photos == other.photos
            && audios == other.audios
            && pointBeginKm == other.pointBeginKm
            && pointBeginM == other.pointBeginM
            && pointBeginOffset == other.pointBeginOffset
            && pointEndKm == other.pointEndKm
            && pointEndM == other.pointEndM
            && pointEndOffset == other.pointEndOffset

    /**
     * Each write here has a matching read at the same position in createFromParcel. Inserting,
     * removing or reordering a field on one side alone shifts every later read onto the wrong
     * data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(defectId)
        parcel.writeSerializable(updateDate)
        parcel.writeDouble(defectValue1)
        parcel.writeSerializable(liquidationDate)
        parcel.writeInt(if (canChangeLiquidationDate) 1 else 0)
        // Nullable values are written as a 0 or 1 presence flag, followed by the value only when
        // it is present.
        parcel.writeInt(if (geometryType != null) 1 else 0)
        if (geometryType != null) {
            parcel.writeString(geometryType.name)
        }
        parcel.writeString(defectValue)
        parcel.writeString(comment)
        parcel.writeString(defectPresence.name)
        // Lists are written as a count followed by that many items, and the reader sizes its List
        // from that count.
        parcel.writeInt(photos.size)
        photos.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(audios.size)
        audios.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (isPlaying) 1 else 0)
        // playingAudio may be null, and writeParcelable writes a null marker that readParcelable
        // turns back into null.
        parcel.writeParcelable(playingAudio, flags)
        parcel.writeLong(currentPosition)
        parcel.writeLong(startRecordTime)
        parcel.writeSerializable(recordingAudioFile)
        // For example, pointBeginKm = 12 writes 1 and then 12, while null writes only 0 and the
        // reader returns null without reading another int.
        parcel.writeInt(if (pointBeginKm != null) 1 else 0)
        if (pointBeginKm != null) {
            parcel.writeInt(pointBeginKm)
        }
        parcel.writeInt(if (pointBeginM != null) 1 else 0)
        if (pointBeginM != null) {
            parcel.writeDouble(pointBeginM)
        }
        parcel.writeDouble(pointBeginOffset)
        parcel.writeInt(if (pointEndKm != null) 1 else 0)
        if (pointEndKm != null) {
            parcel.writeInt(pointEndKm)
        }
        parcel.writeInt(if (pointEndM != null) 1 else 0)
        if (pointEndM != null) {
            parcel.writeDouble(pointEndM)
        }
        parcel.writeDouble(pointEndOffset)
        parcel.writeInt(if (detailAdded) 1 else 0)
        parcel.writeString(measurementUnitName)
        parcel.writeInt(if (hasChangesToPersistentData) 1 else 0)
    }

    /**
     * Returns 0 because the state contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EditDefectUiState> {
        // Reads the fields in the same order as writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): EditDefectUiState {
            // Arguments are positional, so they follow the constructor's parameter order as well
            // as the write order. The !! on strings holds because the writer only writes non-null
            // strings for these fields.
            return EditDefectUiState(
                parcel.readInt(),
                parcel.readSerializable() as Date,
                parcel.readDouble(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) GeometryType.valueOf(parcel.readString()!!) else null,
                parcel.readString()!!,
                parcel.readString()!!,
                DefectPresence.valueOf(parcel.readString()!!),
                List(parcel.readInt()) { parcel.readParcelable<PhotoFile>(EditDefectUiState::class.java.classLoader)!! },
                List(parcel.readInt()) { parcel.readParcelable<AudioFile>(EditDefectUiState::class.java.classLoader)!! },
                parcel.readInt() != 0,
                parcel.readParcelable(EditDefectUiState::class.java.classLoader),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readSerializable() as File?,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        /**
         * Creates an array of nulls sized for the framework to fill.
         */
        override fun newArray(size: Int): Array<EditDefectUiState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditDefectUiState> = Creator()
    }

}

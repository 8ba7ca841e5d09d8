package com.ixrerex.core.extraction.nfc.core

import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.ixrerex.core.extraction.nfc.core.communication.DefaultPassportReader
import com.ixrerex.core.extraction.nfc.core.communication.PassportReader
import com.ixrerex.core.extraction.nfc.core.communication.TagAccessSpec
import com.ixrerex.core.models.TimeModel
import net.sf.scuba.smartcards.IsoDepCardService

/** Makes the reader for a discovered tag; the tag must speak ISO-DEP (ISO 14443-4). */
class PassportFactory(private val tag: Tag, private val timeModel: TimeModel) {
    fun createReader(spec: TagAccessSpec): PassportReader {
        val isoDep = IsoDep.get(tag) ?: throw IllegalArgumentException("Tag is no ISO-DEP tag")
        isoDep.timeout = 10_000
        return DefaultPassportReader(IsoDepCardService(isoDep), spec, timeModel)
    }
}

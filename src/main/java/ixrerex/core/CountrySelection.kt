package ixrerex.core

/** The country/document selection of an ID credential. */
interface CountrySelection

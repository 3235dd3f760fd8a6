package com.sdk.model

/*
 * Stand-ins for hidden-name model types of the obfuscated code: the models hold them in lists and
 * read none of their members.
 * They decode nothing.
 */

open class Base

class ReaderProfile

class TransactionEntry

class Implementation

package com.solrovik.justrss.persistence.dao;

/**
 * Declares no queries. JobDAO_Impl supplies its only method, insert.
 */
public abstract class JobDAO {
}

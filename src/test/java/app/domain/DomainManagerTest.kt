/*
 * Tests DomainManager's config parsing and candidate URL building. These tests run without the
 * Robolectric runner.
 */
package app.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DomainManagerTest {
    @Test
    fun configOfAnotherPackageOrScopeIsRefused() {
        // A config that parseConfig accepts: scope package_v1, package com.example.app, a static
        // domain and one backup.
        val ok = """{"config_scope":"package_v1","package_name":"com.example.app","static_domain":"https://s",""" +
            """"backup_domains":[{"type":"static","domain":"https://b","weight":1}]}"""
        assertEquals("https://b", DomainManager.parseConfig(ok)!!.backupDomains.single().domain)
        // Each change on its own makes parseConfig return null: another package name, another
        // scope, or an empty static_domain.
        assertNull(DomainManager.parseConfig(ok.replace("com.example.app", "other.app")))
        assertNull(DomainManager.parseConfig(ok.replace("package_v1", "package_v0")))
        assertNull(DomainManager.parseConfig(ok.replace("\"https://s\"", "\"\"")))
    }

    @Test
    fun aFullUrlGivesOneSlashAfterEachDomain() {
        // currentConfig is set directly, and buildUrlCandidates below reads it.
        DomainManager.currentConfig = DomainManager.parseConfig(
            """{"config_scope":"package_v1","package_name":"com.example.app","static_domain":"https://s","backup_domains":[]}"""
        )
        val urls = DomainManager.buildUrlCandidates("https://old/static/config/frame.png")
        // The passed URL's host is swapped out: its path is joined to the static domain, and that
        // candidate comes first.
        assertEquals("https://s/static/config/frame.png", urls.first())
        assertTrue(urls.toString(), urls.none { "//" in it.substringAfter("://") })
    }
}

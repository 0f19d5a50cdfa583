// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served): the access scopes.
package com.vk.api.sdk.auth

enum class VKScope {
    NOTIFY, FRIENDS, PHOTOS, AUDIO, VIDEO, STORIES, PAGES, STATUS, NOTES, MESSAGES, WALL, ADS, OFFLINE, DOCS, GROUPS,
    NOTIFICATIONS, STATS, EMAIL, MARKET, PHONE
}

/*
 * Extension functions that turn broadcast models into display text, a resolved sport and a player
 * preview. formatInformation() builds on formatChannelAndAge(), and toPlayerPreview() uses
 * cardSmallImage().
 */
package tv.beltenia.app.sport.models

/**
 * A missing event, images object or cardSmall value gives the fallback instead.
 */
fun Broadcast.cardSmallImage(fallback: String?): String? {
    return event?.images?.cardSmall ?: fallback
}

fun BroadcastDetails.formatChannelAndAge(): String? {
    val channelLabel = channel?.takeIf { it.isNotBlank() }
    val ageLabel = when {
        // The `== false` is needed because the safe call gives null when ageRestriction is null.
        // With name "" and level 16, the next branch yields "16+".
        ageRestriction?.name?.isNullOrBlank() == false -> ageRestriction.name
        // Level is the age itself, so level 18 reads "18+".
        ageRestriction?.level != null -> "${ageRestriction.level}+"
        else -> null
    }
    // Channel "Sport 1" and age "16+" give "Sport 1, 16+". If both are null, the empty string
    // becomes null.
    return listOfNotNull(channelLabel, ageLabel)
        .joinToString(", ")
        .takeIf { it.isNotBlank() }
}

/**
 * Puts the channel/age line and the description on separate lines, and returns null when both are
 * missing or blank.
 */
fun BroadcastDetails.formatInformation(): String? {
    return listOfNotNull(
        formatChannelAndAge(),
        description?.takeIf { it.isNotBlank() }
    )
        .joinToString("\n")
        .takeIf { it.isNotBlank() }
}

/**
 * Tries the broadcast's own sport, then the event's sport, then the first future or past broadcast
 * with the same event id. Futures are searched before past.
 */
fun BroadcastDetails.resolveSport(): Sport? {
    return sport
        ?: event.sport
        ?: (futures + past).firstOrNull { it.event?.id == event.id }?.sport
}

/**
 * A blank shortName falls back to name, and null members become an empty ArrayList.
 */
fun Broadcast.toPlayerPreview(): BroadcastPlayerPreview {
    return BroadcastPlayerPreview(
        name = shortName?.takeIf { it.isNotBlank() } ?: name,
        eventName = event?.name,
        sportSymbol = sport?.symbol,
        backgroundImage = cardSmallImage(null),
        startTime = startTime,
        isPurchased = isPurchased,
        members = (members ?: emptyList()).map { member ->
            BroadcastPlayerPreview.MemberPreview(
                name = member.name,
                logo = member.logo
            )
        }.toCollection(ArrayList())
    )
}

/*
 * Replacement of the app's backend (api/main/QualeDexMainService.kt), for runs and tests: a small working server on
 * 127.0.0.1 and a free port, using the JDK's HttpServer. Its data (cities and their settings, experiences, sets,
 * banners, filter values, wrapping, additional goods, promo codes, delivery zones and slot rules, seeded users and
 * certificates) is read from stubs/data/backend.json; "{base}" in it stands for this server's base URL. Every answer
 * is computed from that data, the request and what earlier requests stored (favourites, profiles, push tokens,
 * SMS codes, orders, certificates and gifts), kept in memory for the life of the server.
 * Identity: "Authorization: Bearer <ID token>" (or the bare token); the Firebase Auth stand-in's ID token is
 * "id:<uid>", an empty token is a guest. user/sms/check answers the stand-in's custom token "uid:<uid>", with the uid
 * the stand-in gives a phone user ("phone_" + the digits of the number).
 * Payment: POST pay / sets/pay create an unpaid order whose payment, success and failure URLs are pages of this
 * server; only markPaid(orderId) pays it and makes the certificate. Errors are {"message":"…"}, with the texts the
 * app's screens compare. Image URLs of the data ("{base}img/<name>") answer a small PNG, so no run loads an outside host;
 * a certificate's pdfUrl ("{base}pdf/<id>") answers a one-page PDF.
 * Test hooks: smsCode(phone), markPaid(orderId), order(orderId), pushTokens(), activityRequests(), searchTexts(), favorites(uid), minAppVersion, smsTtlSeconds.
 * Run by itself: BackendServer.main([data file]) prints the base URL.
 */
package ru.qualedex.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

private typealias Obj = MutableMap<String, Any?>

@Suppress("UNCHECKED_CAST")
class BackendServer(dataFile: File = File("stubs/data/backend.json")) {

    /** A push token recorded by user/androidToken (uid set) or user/androidTokenGuest (uid null). */
    data class PushToken(val uid: String?, val fcmToken: String?, val fid: String?, val cityId: String?)

    private class HttpError(val code: Int, message: String) : Exception(message)
    private class Call(val method: String, val path: List<String>, val query: Map<String, String>,
                       val headers: Map<String, String>, val body: Obj)
    private class Sms(val code: String, val sentAt: Long, var attempts: Int = 0)
    private class Page(val html: String)
    private class Pdf(val bytes: ByteArray)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val data = json.fromJson(dataFile.readText(Charsets.UTF_8)) as Obj
    private val cities = data["cities"].objs()
    private val experiences = data["experiences"].objs()
    private val sets = data["sets"].objs()
    private val users = data["users"].objs().associateByTo(LinkedHashMap()) { it["id"] as String }
    private val certificates = data["certificates"].objs().toMutableList()
    private val favorites = HashMap<String, LinkedHashSet<String>>()
    private val orders = LinkedHashMap<String, Obj>()
    private val smsCodes = HashMap<String, Sms>()
    private val tokens = ArrayList<PushToken>()
    private val activityRequests = ArrayList<Obj>()
    private val searchTexts = ArrayList<String>()
    private val feedbackSent = HashSet<String>()
    private val random = SecureRandom()
    private var seq = 1000
    private var server: HttpServer? = null

    /** The lowest app version that needs no update (assets/isAndroidUpdateMandatory); tests may change it. */
    @Volatile var minAppVersion: String = data["minAppVersion"] as String

    /** How long a code user/sms/send makes stays valid for user/sms/check; tests may change it. */
    @Volatile var smsTtlSeconds: Long = smsRule("ttlSeconds")

    val baseUrl: String get() = baseUrlOf(server!!)

    /** Serves on [port] (0: a free one); a test restarts a stopped server on its old port. */
    fun start(port: Int = 0): BackendServer {
        server = loopbackServer(port) { handle(it) }.apply { start() }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The code user/sms/send last made for this phone and not yet used, or null. */
    @Synchronized fun smsCode(phone: String): String? = smsCodes[phoneOf(phone)]?.code

    @Synchronized fun pushTokens(): List<PushToken> = tokens.toList()

    /** The bodies of the POST activities requests so far (page, page_size, filter…), in order. */
    @Synchronized fun activityRequests(): List<Map<String, Any?>> = activityRequests.toList()

    /** The texts of the activities/search requests so far, in order. */
    @Synchronized fun searchTexts(): List<String> = searchTexts.toList()

    /** The ids of the user's favourite experiences, oldest first. */
    @Synchronized fun favorites(uid: String): List<String> = favorites[uid].orEmpty().toList()

    /** The order POST pay / sets/pay made: its request body ("request"), amount, bonus and certId once paid. */
    @Synchronized fun order(orderId: String): Map<String, Any?> = orders[orderId]?.toMap() ?: throw IllegalArgumentException("no order $orderId")

    /** Pays the order: makes its certificate (or extends the one it renews) and returns the certificate id. */
    @Synchronized fun markPaid(orderId: String): String {
        val order = orders[orderId] ?: throw IllegalArgumentException("no order $orderId")
        order["certId"]?.let { return it as String }
        val city = cities.first { it["cityId"] == order["cityId"] }
        val user = userOf(order["userId"] as String)
        user["bonus"] = maxOf(0L, num(user["bonus"]).toLong() - num(order["bonus"]).toLong()) +
            (num(order["items"]) * num(order["cashbackPercent"] ?: 0) / 100).toLong()
        val today = today(city)
        val cert: Obj
        if (order["extends"] != null) {
            cert = certificates.first { it["id"] == order["extends"] }
            cert += mapOf("status" to "awaiting", "isExtended" to true, "extensionPrice" to null,
                "expiryDate" to today.plusMonths(6).format(DATE))
        } else {
            val req = order["request"] as Obj
            cert = (order["cert"] as Obj).apply {
                this += mapOf("id" to "c${++seq}", "status" to "awaiting", "userId" to order["userId"],
                    "pdfUrl" to "{base}pdf/c$seq", "pdfMonkeyCertNumber" to "2${seq.toString().padStart(7, '0')}",
                    "purchaseDate" to today.format(DATE), "expiryDate" to today.plusYears(1).format(DATE),
                    "isExtended" to false, "paidPrice" to order["amount"], "cityId" to city["cityId"],
                    "cityName" to city["cityName"], "delivery" to req["delivery"], "deliveryPrice" to order["deliveryPrice"])
                for (k in listOf("deliveryAddress", "deliveryDateTime", "deliveryComment", "deliveryPhone", "wrappingName"))
                    this[k] = req[k]
            }
            certificates += cert
        }
        order["certId"] = cert["id"]
        return cert["id"] as String
    }

    private fun handle(ex: HttpExchange) {
        try {
            respond(ex)
        } finally {
            ex.close()
        }
    }

    private fun respond(ex: HttpExchange) {
        var status = 200
        val (type, bytes) = try {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) mutableMapOf() else
                (json.fromJson(text) as? Obj ?: throw HttpError(400, "Некорректный запрос"))
            val call = Call(ex.requestMethod, ex.requestURI.path.trim('/').split("/"), ex.query(),
                ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }, body)
            render(synchronized(this) { route(call) })
        } catch (e: HttpError) {
            status = e.code
            render(mapOf("message" to e.message))
        } catch (e: Exception) {
            status = if (e is ClassCastException || e is com.squareup.moshi.JsonDataException ||
                e is java.io.IOException || e is NumberFormatException) 400 else 500
            render(mapOf("message" to (if (status == 400) "Некорректный запрос" else e.toString())))
        }
        ex.reply(status, type, bytes)
    }

    private fun render(out: Any?): Pair<String?, ByteArray> = when (out) {
        null -> null to ByteArray(0)
        is ByteArray -> "image/png" to out
        is Page -> "text/html; charset=utf-8" to out.html.replace("{base}", baseUrl).toByteArray()
        is Pdf -> "application/pdf" to out.bytes
        else -> "application/json; charset=utf-8" to json.toJson(plain(out)).replace("{base}", baseUrl).toByteArray()
    }

    private fun route(c: Call): Any? {
        val p = c.path
        val b = c.body
        return when ("${c.method} ${p.joinToString("/")}") {
            "GET assets/bannerAndroid" -> mapOf("banner" to city(c)["bannerActivityId"]?.let { activityOut(experience(it as String), null) })
            "GET assets/bannerSingle" -> data["singleBanner"]
            "GET activities/filters" -> data["filters"]
            "GET assets/additionalGoods" -> data["additionalGoods"]
            "GET assets/wrappingList" -> data["wrapping"]
            "GET assets/bonusPermissions" -> city(c)["bonusPermissions"]
            "POST assets/isAndroidUpdateMandatory" ->
                mapOf("shouldUpdate" to (compareVersions(str(b, "appVersion"), minAppVersion) < 0))
            "POST assets/userFeedback/show" -> user(c).let { uid ->
                mapOf("askForFeedback" to (uid !in feedbackSent && certificates.any { it["userId"] == uid }))
            }
            "POST assets/userFeedback" -> { feedbackSent += user(c); null }
            "POST user/androidToken" -> recordToken(user(c), c)
            "POST user/androidTokenGuest" -> recordToken(null, c)
            "GET user" -> profile(userOf(user(c)).also { it.putIfAbsent("cityId", city(c)["cityId"]) })
            "POST user" -> {
                val u = userOf(user(c))
                if (u["isDeleted"] == true) u.keys.retainAll(setOf("id", "phone"))
                u += mapOf("name" to str(b, "name"), "birth" to b["birth"], "gender" to b["gender"],
                    "avatarUrl" to b["avatarUrl"], "cityId" to city(c)["cityId"], "isDeleted" to false)
                u.putIfAbsent("bonus", 0)
                profile(u)
            }
            "GET user/delete" -> {
                val uid = user(c)
                userOf(uid).apply { keys.retainAll(setOf("id", "phone")); this += mapOf("isDeleted" to true, "bonus" to 0) }
                favorites.remove(uid)
                tokens.removeAll { it.uid == uid }
                mapOf("success" to true)
            }
            "POST user/getPhoneAuthProvider" -> {
                if (b["secretKey"] != data["phoneAuthSecret"]) throw HttpError(403, "Forbidden")
                mapOf("authProvider" to if (phoneOf(str(b, "phone")) in customPhones()) "CUSTOM" else "PHONE")
            }
            "POST user/sms/send" -> {
                val phone = phoneOf(str(b, "phone"))
                if (phone !in customPhones()) throw HttpError(404, "Номер не найден")
                val last = smsCodes[phone]
                if (last != null && System.currentTimeMillis() - last.sentAt < smsRule("resendSeconds") * 1000)
                    throw HttpError(429, "Код уже отправлен")
                smsCodes[phone] = Sms(String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)), System.currentTimeMillis())
                mapOf("message" to "Код отправлен")
            }
            "POST user/sms/check" -> {
                val phone = phoneOf(str(b, "phone"))
                val sms = smsCodes[phone] ?: throw HttpError(400, "Код ещё не отправлен")
                if (sms.attempts >= smsRule("maxAttempts")) throw HttpError(429, "Слишком много попыток. Попробуйте позже")
                if (System.currentTimeMillis() - sms.sentAt > smsTtlSeconds * 1000) throw HttpError(400, "Срок действия кода истёк")
                if (str(b, "code").trim() != sms.code) {
                    sms.attempts++
                    throw HttpError(400, "Неверный код")
                }
                smsCodes.remove(phone)
                // The custom token is plain "uid:" text, unlike Firebase Admin's
                // createCustomToken, which returns a signed JWT; substring(1) drops the first
                // character of the normalised number before it is added after "phone_".
                mapOf("token" to "uid:phone_" + phone.substring(1))
            }
            "GET cities/cityList" -> cities.map { it.filterKeys { k -> k in setOf("cityId", "cityName", "paperCertificatesAvailable") } }
            "GET cities/citySettings" -> city(c).let { city ->
                val settings = city["settings"] as Obj
                mapOf("cityId" to city["cityId"], "cityName" to city["cityName"]) + settings +
                    ("paymentScreen" to settings["paymentScreen"] as Obj + ("paperCertificatesAvailable" to city["paperCertificatesAvailable"]))
            }
            "POST activities" -> {
                activityRequests += b
                val uid = uid(c)
                val cityId = city(c)["cityId"]
                experiences.filter {
                    it["cityId"] == cityId && (b["includeHidden"] == true || it["hidden"] != true) && matches(it, b["filter"] as Obj?)
                }.page(b).map { activityOut(it, uid) }
            }
            "GET activities/search" -> city(c)["cityId"].let { cityId ->
                searchTexts += c.query["text"].orEmpty()
                experiences.filter { it["cityId"] == cityId && it["hidden"] != true && matches(it, mapOf("text" to c.query["text"])) }
                    .map { activityOut(it, null) }
            }
            "POST activities/favorites" -> {
                val uid = user(c)
                val cityId = city(c)["cityId"]
                favorites[uid].orEmpty().reversed().map { experience(it) }.filter { it["cityId"] == cityId }.page(b)
                    .map { activityOut(it, uid) }
            }
            "GET activities/favorites/add" -> {
                favorites.getOrPut(user(c)) { LinkedHashSet() } += experience(str(c.query, "activityId"))["id"] as String
                null
            }
            "GET activities/favorites/delete" -> { favorites[user(c)]?.remove(str(c.query, "activityId")); null }
            "GET sets" -> citySets(c).map { setOut(it) }
            "GET sets/search" -> citySets(c).filter { setMatches(it, mapOf("text" to c.query["text"])) }.map { setOut(it) }
            "POST sets" -> citySets(c).filter { setMatches(it, b["filter"] as Obj?) }.map { setOut(it) }
            "POST pay" -> pay(c, false)
            "POST sets/pay" -> pay(c, true)
            "POST pay/checkPromocode" -> {
                val city = city(c)
                val lines = priceLines(city, b["priceIds"] as Obj?)
                promo(str(b, "promocode"), city, lines.map { it.first["id"] as String }.toSet(), null,
                    lines.sumOf { num(it.second["price"]) * num(it.third) })
            }
            "POST sets/checkPromocode" -> city(c).let { city ->
                val set = citySet(city, str(b, "setId"))
                promo(str(b, "promocode"), city, emptySet(), set["id"] as String, num(set["price"]))
            }
            "POST pay/delivery-zone2" -> deliveryZone(city(c), b)
            "POST pay/deliveryPriceTimeSlots" -> timeSlots(city(c), b)
            "GET certificates" -> user(c).let { uid -> certificates.filter { it["userId"] == uid }.reversed().map { certOut(it) } }
            "POST certificates/send/give" -> {
                val cert = ownCert(user(c), str(b, "certId"))
                if (cert["status"] != "awaiting") throw HttpError(400, "Этот сертификат нельзя подарить")
                cert["sendUuid"] = UUID.randomUUID().toString()
                cert["sendMessage"] = b["sendMessage"]
                mapOf("sendUuid" to cert["sendUuid"])
            }
            "POST certificates/send/delete" -> { ownCert(user(c), str(b, "certId")) -= listOf("sendUuid", "sendMessage"); null }
            "POST certificates/send/peek" -> certOut(gift(b))
            "POST certificates/send/claim" -> {
                val uid = user(c)
                val cert = gift(b)
                if (cert["userId"] == uid) throw HttpError(400, "You can't claim your own cert")
                // Answers the gift as it was sent (ClaimGiftActivity reads its own userId there as "already yours");
                // the certificate moves to the claimer and the link is used up.
                val sent = certOut(cert) - "sendUuid"
                cert["userId"] = uid
                cert.remove("sendUuid")
                sent
            }
            else -> when {
                c.method == "GET" && p.size == 2 && p[0] == "activities" -> activityOut(experience(p[1]), null)
                c.method == "GET" && p.size == 2 && p[0] == "sets" -> setOut(anySet(p[1]))
                c.method == "GET" && p.size == 3 && p[0] == "sets" && p[2] == "activities" ->
                    (anySet(p[1])["activityIds"] as List<String>).map { activityOut(experience(it), null) }
                c.method == "GET" && p.size == 3 && p[0] == "certificates" && p[1] == "details" -> {
                    val uid = user(c)
                    val order = orders[p[2]]?.takeIf { it["userId"] == uid }
                    if (order != null && order["certId"] == null) throw HttpError(404, "Сертификат ещё не оплачен")
                    val id = order?.get("certId") ?: p[2]
                    certOut(certificates.find { it["id"] == id && it["userId"] == uid } ?: throw HttpError(404, "Сертификат не найден"))
                }
                c.method == "GET" && p.size in 2..3 && p[0] == "payment" -> paymentPage(p[1], p.getOrNull(2))
                c.method == "GET" && p.size == 2 && p[0] == "page" -> page(p[1])
                c.method == "GET" && p.size == 2 && p[0] == "img" -> png(p[1])
                c.method == "GET" && p.size == 2 && p[0] == "pdf" ->
                    pdf(certificates.find { it["id"] == p[1] } ?: throw HttpError(404, "Сертификат не найден"))
                else -> throw HttpError(404, "Not found")
            }
        }
    }

    // ---- identity, users, push tokens

    private fun uid(c: Call): String? {
        val token = c.headers["authorization"].orEmpty().trim().removePrefix("Bearer").trim()
        if (token.isEmpty()) return null
        // Only the plain "id:<uid>" text form is accepted and no signature or expiry is checked,
        // unlike a real Firebase ID token, which is a signed JWT that the Firebase Admin SDK
        // verifies; a token of just "id:" answers 401.
        if (!token.startsWith("id:") || token.length == 3) throw HttpError(401, "Unauthorized")
        return token.substring(3)
    }

    private fun user(c: Call) = uid(c) ?: throw HttpError(401, "Unauthorized")

    private fun userOf(uid: String): Obj = users.getOrPut(uid) {
        mutableMapOf("id" to uid, "bonus" to 0, "isDeleted" to false,
            "phone" to if (uid.startsWith("phone_")) "+" + uid.removePrefix("phone_") else null)
    }

    private fun profile(u: Obj) = mapOf("id" to u["id"], "birth" to u["birth"], "bonus" to u["bonus"], "gender" to u["gender"],
        "name" to u["name"], "isDeleted" to (u["isDeleted"] == true), "cityId" to u["cityId"],
        "cityName" to cities.find { it["cityId"] == u["cityId"] }?.get("cityName"), "phone" to u["phone"])

    private fun recordToken(uid: String?, c: Call): Any? {
        val token = PushToken(uid, str(c.body, "fcmToken"), c.body["fid"] as String?, city(c)["cityId"] as String)
        tokens.removeAll { if (uid != null) it.uid == uid else it.uid == null && it.fid == token.fid && it.fcmToken == token.fcmToken }
        tokens += token
        return null
    }

    private fun phoneOf(phone: String) = phone.replace(Regex("[\\s()-]"), "")

    private fun customPhones() = (data["customAuthPhones"] as List<String>).map { phoneOf(it) }

    private fun smsRule(name: String) = num((data["sms"] as Obj)[name]).toLong()

    // ---- catalogue

    private fun city(c: Call): Obj = cities.find { it["cityId"] == c.headers["cityid"] } ?: throw HttpError(404, "Город не найден")

    private fun experience(id: String?) = experiences.find { it["id"] == id } ?: throw HttpError(404, "Впечатление не найдено")

    private fun activityOut(a: Obj, uid: String?) =
        a - INTERNAL + ("isFavorite" to (uid != null && favorites[uid].orEmpty().contains(a["id"])))

    private fun citySets(c: Call) = city(c)["cityId"].let { cityId -> sets.filter { it["cityId"] == cityId } }

    private fun citySet(city: Obj, id: String?) =
        sets.find { it["id"] == id && it["cityId"] == city["cityId"] } ?: throw HttpError(404, "Набор не найден")

    private fun anySet(id: String) = sets.find { it["id"] == id } ?: throw HttpError(404, "Набор не найден")

    private fun setOut(s: Obj) = s - INTERNAL

    private fun List<Obj>.page(b: Obj): List<Obj> {
        val page = (b["page"] as Number? ?: 0).toInt()
        val size = (b["page_size"] as Number? ?: 10).toInt()
        if (page < 0 || size < 1) throw HttpError(400, "Некорректная страница")
        return drop(page * size).take(size)
    }

    private fun opt(f: Map<String, Any?>, key: String) = (f[key] as String?)?.trim()?.takeIf { it.isNotEmpty() }

    private fun matches(a: Obj, f: Map<String, Any?>?): Boolean {
        if (f == null) return true
        opt(f, "price")?.let { if (!inPriceRange(num(a["minPrice"]), it)) return false }
        for (key in listOf("whom", "theme", "reason")) opt(f, key)?.let { if (it !in a[key] as List<*>) return false }
        opt(f, "season")?.let { if (a["season"] != it) return false }
        if (f["bonuses"] == true && a["hasAnyBonuses"] != true) return false
        opt(f, "text")?.let { text ->
            val description = (a["sections"] as List<Obj>).filter { it["type"] == "DESCRIPTION" }.joinToString(" ") { it["description"] as String }
            if (!contains("${a["title"]} $description", text)) return false
        }
        return true
    }

    private fun setMatches(s: Obj, f: Map<String, Any?>?): Boolean {
        if (f == null) return true
        val acts = (s["activityIds"] as List<String>).map { experience(it) }
        opt(f, "price")?.let { if (!inPriceRange(num(s["price"]), it)) return false }
        opt(f, "text")?.let { if (!contains("${s["title"]} ${s["description"]}", it)) return false }
        if (f["bonuses"] == true && num(s["cashbackPercent"]) <= 0 && acts.none { it["hasAnyBonuses"] == true }) return false
        val rest = f.filterKeys { it in setOf("whom", "theme", "reason", "season") }
        return rest.keys.all { opt(rest, it) == null } || acts.any { matches(it, rest) }
    }

    private fun contains(haystack: String, needle: String) = haystack.lowercase().contains(needle.trim().lowercase())

    /** A price range as the filter values name it: "до 4000 ₽", "4000–8000 ₽", "от 8000 ₽". */
    private fun inPriceRange(price: Double, name: String): Boolean {
        val n = Regex("\\d+").findAll(name.replace(Regex("(?<=\\d)\\s+(?=\\d)"), "")).map { it.value.toDouble() }.toList()
        val words = name.trim().lowercase()
        return when {
            n.isEmpty() -> throw HttpError(400, "Неизвестный диапазон цены")
            words.startsWith("до") -> price <= n[0]
            words.startsWith("от") -> price >= n[0]
            n.size >= 2 -> price >= n[0] && price <= n[1]
            else -> throw HttpError(400, "Неизвестный диапазон цены")
        }
    }

    // ---- promo codes, payment, delivery

    /** (experience, price variant, quantity) for each entry of a priceIds map; all of the city. */
    private fun priceLines(city: Obj, priceIds: Obj?): List<Triple<Obj, Obj, Int>> {
        if (priceIds.isNullOrEmpty()) throw HttpError(400, "Не выбрано ни одной позиции")
        return priceIds.map { (priceId, qty) ->
            val q = num(qty).toInt()
            experiences.filter { it["cityId"] == city["cityId"] }.firstNotNullOfOrNull { a ->
                (a["sections"] as List<Obj>).filter { it["type"] == "PRICE" }.flatMap { it["data"] as List<Obj> }
                    .find { it["id"] == priceId }?.let { Triple(a, it, q) }
            }?.takeIf { q > 0 } ?: throw HttpError(400, "Позиция $priceId недоступна")
        }
    }

    private fun promo(code: String, city: Obj, activityIds: Set<String>, setId: String?, total: Double): Map<String, Any?> {
        val p = data["promocodes"].objs().find { (it["code"] as String).equals(code.trim(), ignoreCase = true) }
            ?: throw HttpError(400, "Промокод не найден")
        (p["validUntil"] as String?)?.let { if (LocalDate.parse(it) < today(city)) throw HttpError(400, "Промокод истёк") }
        (p["cityIds"] as List<*>?)?.let { if (city["cityId"] !in it) throw HttpError(400, "Промокод не действует в этом городе") }
        val forActivities = p["activityIds"] as List<*>?
        val forSets = p["setIds"] as List<*>?
        val fits = if (setId == null) forActivities?.containsAll(activityIds) ?: (forSets == null)
            else forSets?.contains(setId) ?: (forActivities == null)
        if (!fits) throw HttpError(400, "Промокод не действует для этой покупки")
        (p["minTotal"] as Number?)?.let { if (total < it.toDouble()) throw HttpError(400, "Промокод действует для заказа от ${it.toLong()} ₽") }
        val discount = p["discount"]?.let { num(it) } ?: (num(p["discountPercent"] ?: 0) * total / 100).roundToLong().toDouble()
        return mapOf("freeWrapping" to (p["freeWrapping"] == true), "freeDelivery" to (p["freeDelivery"] == true),
            "digitalCertOnly" to (p["digitalCertOnly"] == true), "certDiscount" to discount)
    }

    private fun pay(c: Call, isSet: Boolean): Any {
        val uid = user(c)
        val city = city(c)
        val b = c.body
        val user = userOf(uid)
        val delivery = str(b, "delivery")
        val courier = delivery in setOf("delivery", "deliveryUrgent")
        if (delivery !in setOf("digital", "pickup") && !courier) throw HttpError(400, "Неизвестный способ доставки")
        if (delivery != "digital" && city["paperCertificatesAvailable"] != true)
            throw HttpError(400, "В этом городе доступны только электронные сертификаты")
        if (courier && (b["deliveryAddress"] as String?).isNullOrBlank() || courier && (b["deliveryDateTime"] as String?).isNullOrBlank())
            throw HttpError(400, "Укажите адрес и время доставки")
        val bonus = num(b["bonus"] ?: 0)
        val bonusPermissions = city["bonusPermissions"] as Obj
        if (bonus > 0 && bonusPermissions["bonusSpendingAllowed"] != true) throw HttpError(400, "Оплата бонусами недоступна")
        if (bonus < 0 || bonus > num(user["bonus"])) throw HttpError(400, "Недостаточно бонусов")
        val order: Obj = mutableMapOf("userId" to uid, "cityId" to city["cityId"], "request" to b, "bonus" to bonus)
        val amount: Double
        val extends = b["certId"] as String?
        if (extends != null) {
            val cert = ownCert(uid, extends)
            if (certOut(cert)["status"] != "expired" || cert["extensionPrice"] == null) throw HttpError(400, "Этот сертификат нельзя продлить")
            order += mapOf("extends" to extends, "items" to 0.0)
            amount = num(cert["extensionPrice"]) - bonus
        } else {
            val cert: Obj
            val items: Double
            var extras = 0.0
            var activityIds = emptySet<String>()
            if (isSet) {
                val set = citySet(city, str(b, "setId"))
                items = num(set["price"])
                order["cashbackPercent"] = set["cashbackPercent"]
                cert = mutableMapOf("type" to "set", "activityId" to set["id"], "title" to set["title"],
                    "description" to set["description"], "photo" to set["photo"], "price" to items)
            } else {
                val lines = priceLines(city, b["priceIds"] as Obj?)
                val activity = lines.map { it.first }.distinct().singleOrNull() ?: throw HttpError(400, "Позиции из разных впечатлений")
                activityIds = setOf(activity["id"] as String)
                items = lines.sumOf { num(it.second["price"]) * it.third }
                for ((priceId, services) in (b["serviceIds"] as Obj?).orEmpty()) {
                    val line = lines.find { it.second["id"] == priceId } ?: throw HttpError(400, "Позиция $priceId недоступна")
                    for ((serviceId, qty) in (services as List<Obj>).flatMap { it.entries }) {
                        val service = (line.second["services"] as List<Obj>).find { num(it["id"]).toLong().toString() == serviceId }
                            ?: throw HttpError(400, "Услуга $serviceId недоступна")
                        extras += num(service["price"]) * num(qty)
                    }
                }
                val dates = (b["bookingDates"] as List<String>?).orEmpty()
                val booking = activity["booking"] as Obj
                for (date in dates) {
                    val day = LocalDate.parse(date)
                    if (booking["isEnabled"] != true || day < today(city).plusDays(num(booking["bookingStart"]).toLong()) ||
                        day > today(city).plusDays(num(booking["bookingEnd"]).toLong())) throw HttpError(400, "Дата бронирования недоступна")
                }
                order["cashbackPercent"] = activity["cashbackPercent"] ?: 0
                cert = mutableMapOf("type" to "activity", "activityId" to activity["id"], "title" to activity["title"],
                    "description" to lines.joinToString(", ") { it.second["description"] as String },
                    "photo" to (activity["photos"] as List<*>).firstOrNull(), "giftType" to activity["giftType"],
                    "price" to items, "priceIds" to b["priceIds"], "b24Id" to lines.first().second["b24Id"],
                    "bookedDates" to dates.map { LocalDate.parse(it).format(DATE) }.ifEmpty { null })
            }
            for (good in (b["additionalGoods"] as List<Obj>?).orEmpty()) {
                val item = data["additionalGoods"].let { (it as Obj)["categories"].objs() }.find { it["id"] == good["categoryId"] }
                    ?.get("groups").objs().find { it["id"] == good["groupId"] }?.get("goods").objs().find { it["id"] == good["itemId"] }
                    ?: throw HttpError(400, "Товар ${good["itemId"]} недоступен")
                extras += num(item["price"]) * num(good["amount"])
            }
            val promo = (b["promocode"] as String?)?.takeIf { it.isNotBlank() }?.let {
                if (bonusPermissions["promocodeAllowed"] != true) throw HttpError(400, "Промокоды недоступны")
                promo(it, city, activityIds, if (isSet) cert["activityId"] as String else null, items)
            }
            if (promo?.get("digitalCertOnly") == true && delivery != "digital")
                throw HttpError(400, "Промокод действует только для электронного сертификата")
            val discount = num(promo?.get("certDiscount") ?: 0)
            if (bonus > items - discount) throw HttpError(400, "Бонусами можно оплатить не больше стоимости сертификата")
            val wrapping = if (promo?.get("freeWrapping") == true) 0.0 else num(b["wrappingPrice"] ?: 0)
            val deliveryPrice = if (!courier || promo?.get("freeDelivery") == true) 0.0 else num(b["deliveryPrice"] ?: 0)
            cert["wrappingImage"] = data["wrapping"].let { (it as Obj)["categories"].objs() }.flatMap { it["wrappings"].objs() }
                .find { it["name"] == b["wrappingName"] }?.get("imageSmall")
            order += mapOf("cert" to cert, "items" to items, "deliveryPrice" to deliveryPrice)
            amount = items + extras + wrapping + deliveryPrice - discount - bonus
        }
        val id = "o${++seq}"
        order["amount"] = maxOf(0.0, amount)
        orders[id] = order
        return mapOf("id" to id, "paymentUrl" to "{base}payment/$id",
            "successUrl" to "{base}payment/$id/success", "failureUrl" to "{base}payment/$id/failure")
    }

    private fun paymentPage(id: String, result: String?): Page {
        val order = orders[id] ?: throw HttpError(404, "Заказ не найден")
        val text = when (result) {
            null -> "Заказ $id: к оплате ${num(order["amount"]).toLong()} ₽. " + if (order["certId"] == null) "Ожидает оплаты." else "Оплачен."
            "success" -> "Оплата заказа $id принята."
            "failure" -> "Оплата заказа $id не прошла."
            else -> throw HttpError(404, "Not found")
        }
        return html("Оплата", text)
    }

    /** The pages the city settings link to: the legal terms and the payment system's details. */
    private fun page(name: String) = when (name) {
        "legal" -> html("Правовая информация", "Условия покупки и использования подарочных сертификатов.")
        "payment" -> html("Оплата", "Оплата картой проходит на странице платёжной системы.")
        else -> throw HttpError(404, "Not found")
    }

    private fun html(title: String, text: String) =
        Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><p>$text</p></body></html>")

    private fun deliveryZone(city: Obj, b: Obj): Map<String, Any?> {
        val lat = b["latitude"]?.toString()?.toDoubleOrNull()
        val lon = b["longitude"]?.toString()?.toDoubleOrNull()
        if (lat == null || lon == null) throw HttpError(400, "Некорректные координаты")
        val zone = city["zones"].objs().find { zone ->
            zone["polygon"]?.let { inPolygon(lat, lon, (it as List<List<Number>>)) }
                ?: (distanceKm(lat, lon, zone["center"] as List<Number>) <= num(zone["radiusKm"]))
        } ?: throw HttpError(400, NO_DELIVERY)
        val free = zone["freeFrom"]?.let { num(b["price"] ?: 0) >= num(it) } == true
        return mapOf("price" to if (free) 0 else zone["price"], "priceExpress" to zone["priceExpress"],
            "isRemoteArea" to (zone["remote"] == true))
    }

    private fun inPolygon(lat: Double, lon: Double, polygon: List<List<Number>>): Boolean {
        var inside = false
        for (i in polygon.indices) {
            val (aLat, aLon) = polygon[i].map { it.toDouble() }
            val (bLat, bLon) = polygon[(i + polygon.size - 1) % polygon.size].map { it.toDouble() }
            if ((aLon > lon) != (bLon > lon) && lat < (bLat - aLat) * (lon - aLon) / (bLon - aLon) + aLat) inside = !inside
        }
        return inside
    }

    private fun distanceKm(lat: Double, lon: Double, center: List<Number>): Double {
        val (cLat, cLon) = center.map { Math.toRadians(it.toDouble()) }
        val la = Math.toRadians(lat)
        val lo = Math.toRadians(lon)
        return 2 * 6371 * asin(sqrt(sin((la - cLat) / 2).pow(2) + cos(la) * cos(cLat) * sin((lo - cLon) / 2).pow(2)))
    }

    /** The days from today (in the city's time zone) that have slots at least leadHours ahead, with their prices. */
    private fun timeSlots(city: Obj, b: Obj): Map<String, Any?> {
        if (city["paperCertificatesAvailable"] != true) return mapOf("days" to emptyList<Any>())
        val rules = data["deliverySlots"] as Obj
        val remote = b["isRemoteArea"] == true
        val free = !remote && num(b["price"] ?: 0) >= num(rules["freeFrom"])
        val now = LocalDateTime.now(ZoneId.of(city["timeZone"] as String))
        val earliest = now.plusHours(num(rules["leadHours"]).toLong())
        val days = ArrayList<Map<String, Any?>>()
        var day = now.toLocalDate()
        while (days.size < num(rules["days"]) && day < now.toLocalDate().plusDays(14)) {
            val slots = rules["times"].objs().filter { !LocalDateTime.of(day, LocalTime.parse(it["from"] as String)).isBefore(earliest) }.map {
                mapOf("deliveryDateTime" to "$day ${it["from"]}", "time" to "${it["from"]}–${it["to"]}",
                    "price" to if (free) 0.0 else num(it["price"]) + if (remote) num(rules["remoteExtra"]) else 0.0)
            }
            val name = when (day) {
                now.toLocalDate() -> "Сегодня"
                now.toLocalDate().plusDays(1) -> "Завтра"
                else -> day.format(DateTimeFormatter.ofPattern("EE, d MMMM", RU))
            }
            if (slots.isNotEmpty()) days += mapOf("dayName" to name, "timeSlots" to slots)
            day = day.plusDays(1)
        }
        return mapOf("days" to days)
    }

    // ---- certificates

    private fun ownCert(uid: String, id: String) =
        certificates.find { it["id"] == id && it["userId"] == uid } ?: throw HttpError(404, "Сертификат не найден")

    private fun gift(b: Obj) = str(b, "sendUuid").let { uuid -> certificates.find { it["sendUuid"] == uuid } }
        ?: throw HttpError(404, "Result must not be null")

    /** A certificate as answered; one still unused after its expiry date reads "expired". */
    private fun certOut(cert: Obj): Obj {
        val expiry = (cert["expiryDate"] as String?)?.let { LocalDate.parse(it, DATE) }
        val city = cities.find { it["cityId"] == cert["cityId"] } ?: cities.first()
        return if (cert["status"] in setOf("awaiting", "activated") && expiry != null && expiry < today(city))
            (cert + ("status" to "expired")).toMutableMap() else cert
    }

    /** The certificate's PDF (its pdfUrl): one page naming its number and id. */
    private fun pdf(cert: Obj): Pdf {
        val text = "BT /F1 18 Tf 72 720 Td (Certificate ${cert["pdfMonkeyCertNumber"]} / ${cert["id"]}) Tj ET"
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format(Locale.ROOT, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return Pdf(out.toString().toByteArray(Charsets.US_ASCII))
    }

    // ---- little helpers

    private fun today(city: Obj) = LocalDate.now(ZoneId.of(city["timeZone"] as String))

    private fun str(b: Map<String, Any?>, key: String) = b[key] as? String ?: throw HttpError(400, "Не указано поле $key")

    private fun num(v: Any?) = (v as Number).toDouble()

    private fun Any?.objs(): List<Obj> = (this as List<Obj>?).orEmpty()

    companion object {
        private val INTERNAL = setOf("cityId", "hidden", "activityIds")
        private val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        private val RU = Locale("ru")
        private const val NO_DELIVERY = "Извините, мы не осуществляем доставку по этому адресу"

        /** JSON-ready values: whole numbers without ".0". */
        private fun plain(v: Any?): Any? = when (v) {
            is Map<*, *> -> v.entries.associate { it.key as String to plain(it.value) }
            is List<*> -> v.map { plain(it) }
            is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
            else -> v
        }

        private fun compareVersions(a: String, b: String): Int {
            val x = a.split(".").map { it.toIntOrNull() ?: 0 }
            val y = b.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (d != 0) return d
            }
            return 0
        }

        /** Runs the backend by itself: `BackendServer [data file]`; prints its base URL and serves until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(BackendServer(File(args.firstOrNull() ?: "stubs/data/backend.json")).start().baseUrl)
        }
    }
}

/*
 * What the replacement servers (BackendServer, ToursServer, AddressServer) share: the JDK's HttpServer on
 * 127.0.0.1, a request's query parameters, the answer, and the plain pictures they serve for image URLs.
 */
package ru.qualedex.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

/** A server on 127.0.0.1 and [port] (0: a free one), not yet started, that passes every request to [handle]. */
internal fun loopbackServer(port: Int = 0, handle: (HttpExchange) -> Unit): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { createContext("/") { handle(it) } }

internal fun baseUrlOf(server: HttpServer) = "http://127.0.0.1:${server.address.port}/"

/** The request's query parameters, decoded; a name without "=" has the value "". */
internal fun HttpExchange.query(): Map<String, String> =
    requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        val kv = it.split("=", limit = 2)
        URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
    }

/** Answers with [code] and [bytes] of the content [type]; no bytes: no body. */
internal fun HttpExchange.reply(code: Int, type: String?, bytes: ByteArray) {
    type?.let { responseHeaders.set("Content-Type", it) }
    sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
}

/** A plain PNG picture in a colour of its own for each name. */
internal fun png(name: String): ByteArray {
    val image = BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB)
    image.setRGB(0, 0, 120, 80, IntArray(120 * 80) { name.hashCode() and 0xFFFFFF }, 0, 120)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

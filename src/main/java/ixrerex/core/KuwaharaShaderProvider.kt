/*
 * Builds GLSL ES fragment shader source that samples an external OES camera texture under sampler
 * and coordinate names chosen by the caller. The shader snaps each fragment to a coarse grid and
 * runs a four-quadrant Kuwahara filter there. It turns the mean of the least-varied quadrant into
 * a posterized gray, then paints the pixel black where a four-neighbour Laplacian is strong. The
 * program that uses it must set uScaleFactor, uRadius, uIntensity and uResolution.
 */
package ixrerex.core

import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider

class KuwaharaShaderProvider : ShaderProvider {

    /**
     * Both names are spliced verbatim into the source, so they must be valid GLSL identifiers that
     * match the program's uniform and the vertex shader's varying.
     */
    override fun createFragmentShader(
        samplerVarName: String,
        fragCoordsVarName: String
    ): String {
        val sb = StringBuilder()
        sb.append("\n")

        // Extension for OES external textures
        sb.append("\t#extension GL_OES_EGL_image_external : require\n")

        // Precision qualifier
        sb.append("\tprecision mediump float;\n")

        // Uniforms
        sb.append("\t\n")
        sb.append("\tuniform samplerExternalOES ").append(samplerVarName).append(";\n")
        sb.append("\tuniform float uAlphaScale;\n")
        sb.append("\tuniform float uScaleFactor;\n")
        sb.append("\tuniform float uIntensity;\n")
        // uRadius sets the loop bounds, so each fragment reads (2r+1)^2 texels; for example, r = 3
        // reads 49.
        sb.append("\tuniform int uRadius;\n")
        sb.append("\tuniform vec2 uResolution; \n")
        sb.append("\t\n")

        // Texture coordinates
        sb.append("\tvarying vec2 ").append(fragCoordsVarName).append(";\n")

        // Constants
        sb.append("\t\n")
        // Equal weights make the gray value a plain average of R, G and B rather than a perceptual
        // luma.
        sb.append("\tconst vec3 LUMA = vec3(0.333, 0.333, 0.333);\n")
        sb.append("\tconst float INV_60 = 1.0 / 60.0;\n")

        // Main function
        sb.append("\t\n")
        sb.append("\tvoid main() {\n")
        sb.append("\t\t// downscale coordinates for blur\n")
        sb.append("\t\tvec2 invResolution = 1.0 / uResolution;\n")
        // For example, with a width of 1000 and uScaleFactor 4, both x = 0.5 and x = 0.5015 snap
        // to floor(500/4)*4/1000 = floor(501.5/4)*4/1000 = 0.5, so each 4x4 pixel block shares one
        // coordinate.
        sb.append("\t\tvec2 scaledCoord = floor(")
            .append(fragCoordsVarName)
            .append(" * uResolution / uScaleFactor) * uScaleFactor * invResolution;\n")
        sb.append("\t\t\n")
        sb.append("\t\t// kernel size for Kuwahara Filter\n")
        // Divides by (r+1)^2, the texel count of one quadrant including its axis row and column; r
        // = 2 gives 1/9.
        sb.append("\t\tfloat invKernelSize = 1.0 / float((uRadius + 1) * (uRadius + 1));\n")
        sb.append("\t\t\n")
        sb.append("\t\t// --- Kuwahara Filter ---\n")
        sb.append("\t\tvec3 means[4];\n")
        sb.append("\t\tvec3 variances[4];\n")
        sb.append("\t\tmeans[0] = means[1] = means[2] = means[3] = vec3(0.0);\n")
        sb.append("\t\tvariances[0] = variances[1] = variances[2] = variances[3] = vec3(0.0);\n")
        sb.append("\t\n")
        sb.append("\t\tfor (int y = -uRadius; y <= uRadius; ++y) {\n")
        sb.append("\t\t\tfor (int x = -uRadius; x <= uRadius; ++x) {\n")
        sb.append("\t\t\t\tvec2 uv = scaledCoord + vec2(float(x), float(y)) * invResolution;\n")
        sb.append("\t\t\t\tvec3 color = texture2D(")
            .append(samplerVarName)
            .append(", uv).rgb;\n")
        sb.append("\t\t\t\tvec3 colorSq = color * color;\n")
        sb.append("\t\n")
        sb.append("\t\t\t\t// Use step functions instead of branches\n")
        // step(edge, v) is 1 when v >= edge, so texels on an axis count toward both adjacent
        // quadrants and the centre counts toward all four.
        sb.append("\t\t\t\tfloat xPos = step(0.0, float(x)); // x >= 0\n")
        sb.append("\t\t\t\tfloat xPosInv = step(float(x), 0.0); // x <= 0\n")
        sb.append("\t\t\t\tfloat yPos = step(0.0, float(y)); // y >= 0\n")
        sb.append("\t\t\t\tfloat yPosInv = step(float(y), 0.0); // y <= 0\n")
        sb.append("\t\t\t\t\n")
        sb.append("\t\t\t\tmeans[0] += color * xPos * yPos;\n")
        sb.append("\t\t\t\tvariances[0] += colorSq * xPos * yPos;\n")
        sb.append("\t\t\t\t\n")
        sb.append("\t\t\t\tmeans[1] += color * xPos * yPosInv;\n")
        sb.append("\t\t\t\tvariances[1] += colorSq * xPos * yPosInv;\n")
        sb.append("\t\t\t\t\n")
        sb.append("\t\t\t\tmeans[2] += color * xPosInv * yPos;\n")
        sb.append("\t\t\t\tvariances[2] += colorSq * xPosInv * yPos;\n")
        sb.append("\t\t\t\t\n")
        sb.append("\t\t\t\tmeans[3] += color * xPosInv * yPosInv;\n")
        sb.append("\t\t\t\tvariances[3] += colorSq * xPosInv * yPosInv;\n")
        sb.append("\t\t\t}\n")
        sb.append("\t\t}\n")
        sb.append("\t\n")
        // Because the comparison below is strict, ties keep the earlier quadrant.
        sb.append("\t\tfloat minVariance = 1e20;\n")
        sb.append("\t\tvec3 selectedMean = vec3(0.0);\n")
        sb.append("\t\n")
        sb.append("\t\tfor (int i = 0; i < 4; ++i) {\n")
        sb.append("\t\t\tvec3 mean = means[i] * invKernelSize;\n")
        // Variance per channel is E[c^2] - E[c]^2, and it is summed over R, G and B to rank the
        // quadrants.
        sb.append("\t\t\tvec3 var = variances[i] * invKernelSize - mean * mean;\n")
        sb.append("\t\t\tfloat varianceSum = dot(var, vec3(1.0));\n")
        sb.append("\t\t\tif (varianceSum < minVariance) {\n")
        sb.append("\t\t\t\tminVariance = varianceSum;\n")
        sb.append("\t\t\t\tselectedMean = mean;\n")
        sb.append("\t\t\t}\n")
        sb.append("\t\t}\n")
        sb.append("\t\n")
        sb.append("\t\t// --- Grayscale and Stylize ---\n")
        sb.append("\t\tfloat gray = dot(selectedMean, LUMA);\n")
        // The 0.7 power lifts mid-tones, and the next line quantizes to 60 levels; a gray of 0.25
        // becomes about 0.379, then floor(22.7)/60 ≈ 0.367.
        sb.append("\t\tfloat whiteShift = pow(gray, 0.7);\n")
        sb.append("\t\tfloat discrete = floor(whiteShift * 60.0) * INV_60;\n")
        sb.append("\t\n")
        sb.append("\t\tvec3 filteredColor = vec3(discrete * uIntensity);\n")
        sb.append("\t\n")
        sb.append("\t\t// --- Simplified Laplacian Edge Detection ---\n")
        // Neighbours are read at full resolution around the unsnapped coordinate, but the centre
        // term uses the filtered mean.
        sb.append("\t\tvec3 up = texture2D(")
            .append(samplerVarName)
            .append(", ")
            .append(fragCoordsVarName)
            .append(" + vec2(0.0, invResolution.y)).rgb;\n")
        sb.append("\t\tvec3 down = texture2D(")
            .append(samplerVarName)
            .append(", ")
            .append(fragCoordsVarName)
            .append(" - vec2(0.0, invResolution.y)).rgb;\n")
        sb.append("\t\tvec3 right = texture2D(")
            .append(samplerVarName)
            .append(", ")
            .append(fragCoordsVarName)
            .append(" + vec2(invResolution.x, 0.0)).rgb;\n")
        sb.append("\t\tvec3 left = texture2D(")
            .append(samplerVarName)
            .append(", ")
            .append(fragCoordsVarName)
            .append(" - vec2(invResolution.x, 0.0)).rgb;\n")
        sb.append("\t\n")
        sb.append("\t\tvec3 laplacian = up + down + right + left - 4.0 * selectedMean;\n")
        // The channel sum is signed, so only a strength of 0.96 or more makes step return 1 and
        // mix pick black.
        sb.append("\t\tfloat edgeStrength = dot(laplacian, vec3(1.0));\n")
        sb.append("\t\n")
        sb.append("\t\tgl_FragColor = vec4(mix(filteredColor, vec3(0.0), step(0.96, edgeStrength)), 1.0);\n")
        sb.append("\t}\n")
        sb.append("\t")
        return sb.toString()
    }
}

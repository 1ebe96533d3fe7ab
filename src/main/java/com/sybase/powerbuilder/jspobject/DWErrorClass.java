/*
 * Holds a fixed set of 31 user-facing error and message strings and fills them with text in one of
 * nine languages, English by default. Each initTo method overwrites every message field with one
 * language's text. The constructors and SetLanguage pick which of these to call from a
 * three-letter code such as "GER", and record that code in strLang. Callers read the public fields
 * directly to build their output, and several fields are fragments with leading or trailing spaces
 * that are meant to be joined to other text. An instance is mutable: a later SetLanguage or a
 * direct initTo call replaces all messages at once.
 */
package com.sybase.powerbuilder.jspobject;

// This class holds error messages in different languages (Default English)
public class DWErrorClass 
{
    /**
     * Messages 1 to 12 are short status texts. Every field is written by every initTo method, and
     * both constructors call initToENG, so after construction none of the 31 fields is null.
     */
    public String strPDError1;
    public String strPDError2;
    public String strPDError3;
    public String strPDError4;
    public String strPDError5;
    public String strPDError6;
    public String strPDError7;
    public String strPDError8;
    public String strPDError9;
    public String strPDError10;
    public String strPDError11;
    public String strPDError12;
  
    /**
     * Messages 13 to 22 carry an error prefix in each language. Messages 16 to 22 end with a space
     * or "= ", so that text appended after them stays separated from the label.
     */
    public String strPDError13;
    public String strPDError14;
    public String strPDError15;
    public String strPDError16;
    public String strPDError17;
    public String strPDError18;
    public String strPDError19;
    public String strPDError20;
    public String strPDError21;
    public String strPDError22;

    /**
     * Messages 23 to 31 include bare fragments that only read sensibly when concatenated with
     * other values: the error prefix (25), a "failed = " label (26), and the "name = " and
     * "browser = " labels (28, 29).
     */
    public String strPDError23;
    public String strPDError24;
    public String strPDError25;
    public String strPDError26;
    public String strPDError27;
    public String strPDError28;
    public String strPDError29;
    public String strPDError30;
    public String strPDError31;

    /**
     * Language code of the messages currently loaded. It starts as "ENG" to match the English text
     * the default constructor loads. Only the constructor and SetLanguage update it, so calling an
     * initTo method directly changes the text but leaves this code unchanged.
     */
    public String strLang = "ENG";
    
    // default constructor
    public DWErrorClass()
    {
        // Loads English so every message field holds text, while strLang keeps its initializer
        // value "ENG".
        initToENG();
    }

    public DWErrorClass( String ID )
    {
        // The code is stored before it is checked, so an unrecognised or null ID still ends up in
        // strLang while the messages stay English. For example, new DWErrorClass("XYZ") gives
        // strLang "XYZ" with English text, and a null ID gives strLang null.
        strLang = ID;
        // English is loaded first as the fallback, which is why there is no ENG branch below. A
        // matching code then overwrites all 31 fields with its own language.
        initToENG();
        // Guarding against null avoids calling equals on it, so a null ID simply keeps the English
        // fallback.
        if ( ID != null )
        {
            // Matching uses String.equals, so it is exact and case-sensitive: "dan" or " DAN"
            // falls through to English. The checks are separate ifs rather than else-if, but the
            // codes are all distinct, so at most one branch runs.
            if (ID.equals("DAN"))
            {
                strLang = ID;
                initToDAN();
            }
            if (ID.equals("DUT"))
            {
                strLang = ID;
                initToDUT();
            }
            if (ID.equals("FRE"))
            {
                strLang = ID;
                initToFRE();
            }
            if (ID.equals("GER"))
            {
                strLang = ID;
                initToGER();
            }
            if (ID.equals("ITA"))
            {
                strLang = ID;
                initToITA();
            }
            if (ID.equals("NOR"))
            {
                strLang = ID;
                initToNOR();
            }
            if (ID.equals("SPA"))
            {
                strLang = ID;
                initToSPA();
            }
            if (ID.equals("SWE"))
            {
                strLang = ID;
                initToSWE();
            }
        }
    }
    
    /**
     * Switches an existing instance to another language. Unlike the constructor, it changes
     * nothing for a null or unrecognised code: strLang and all messages keep their previous
     * values, so SetLanguage("xx") after GER leaves German in place. No English reset is needed
     * first, because each initTo method rewrites every field.
     */
    public void SetLanguage( String ID )
    {
        if (ID != null)
        {
            // ENG needs its own branch here because, unlike in the constructor, no English text is
            // loaded beforehand.
            if (ID.equals("ENG"))
            {
                strLang = ID;
                initToENG();
            }
            if (ID.equals("DAN"))
            {
                // This branch loads the text before setting strLang, the reverse of the other
                // branches. Within a single thread both orders end in the same state.
                initToDAN();
                strLang = ID;
            }
            if (ID.equals("DUT"))
            {
                strLang = ID;
                initToDUT();
            }
            if (ID.equals("FRE"))
            {
                strLang = ID;
                initToFRE();
            }
            if (ID.equals("GER"))
            {
                strLang = ID;
                initToGER();
            }
            if (ID.equals("ITA"))
            {
                strLang = ID;
                initToITA();
            }
            if (ID.equals("NOR"))
            {
                strLang = ID;
                initToNOR();
            }
            if (ID.equals("SPA"))
            {
                strLang = ID;
                initToSPA();
            }
            if (ID.equals("SWE"))
            {
                strLang = ID;
                initToSWE();
            }
        }
    }
    
    /**
     * Writes the English text into every one of the 31 fields. Both constructors also load it as
     * the fallback before any other language.
     */
    public void initToENG()
    {
        strPDError1 = "Connection not found - using default";
        strPDError2 = "Unable to Connect to DataSource";
        strPDError3 = "Component Call Failed";
        strPDError4 = "Could not create component";
        strPDError5 = "Restore Context Failed";
        strPDError6 = "Source not found";
        // Ends with a space, so a location appended after it reads as a separate word.
        strPDError7 = "Could not find source at ";
        strPDError8 = "SetDWObject() failed";
        strPDError9 = "SetDWObjectEx() failed";
        strPDError10 = "Configuring database parms failed";
        strPDError11 = "Operation failed";
        strPDError12 = "DB Error";
        // Messages 13 and 14 are complete sentences with their own prefix, unlike the shorter
        // "ERROR: " forms in 16 to 24.
        strPDError13 = "WEB DW GENERATION ERROR: Not connected to server component.";
        strPDError14 = "WEB DW GENERATION ERROR: DataWindow definition is not properly set. Check paths.";
        strPDError15 = "Could not connect to server component.";
        strPDError16 = "ERROR: On component call ";
        strPDError17 = "ERROR: Compiling source for ";
        strPDError18 = "ERROR: Could not find DataWindow source at ";
        strPDError19 = "ERROR: Creating Jaguar component ";
        strPDError20 = "ERROR: SetTrans() failed = ";
        strPDError21 = "ERROR: Retrieve Failed = ";
        strPDError22 = "ERROR: Action Failed = ";
        strPDError23 = "ERROR: Could not connect to server component.";
        strPDError24 = "ERROR: DataWindow definition not set.";
        // Generic prefix that other text is appended to. Messages 26 to 29 likewise end in "= " or
        // a space and serve as labels placed before a value.
        strPDError25 = "ERROR: ";
        strPDError26 = "failed = ";
        strPDError27 = "Failed ";
        strPDError28 = "name = ";
        strPDError29 = "browser = ";
        // Starts with a space, so it can be appended directly after other text without running
        // into it.
        strPDError30 = " Source file name ";
        strPDError31 = "' Source dw name '";
    }
    
    /**
     * Danish text for the same 31 slots, matching initToENG index for index. Callers pick a
     * message only by its field number, so each number must keep the same meaning in every
     * language method.
     */
    public void initToDAN()
    {
        strPDError1 = "Forbindelsen blev ikke fundet - anvender standard";
        strPDError2 = "Der kunne ikke oprettes forbindelse til DataSource";
        strPDError3 = "Komponentkaldet mislykkedes";
        strPDError4 = "Komponenten kunne ikke oprettes";
        strPDError5 = "Genoprettelse af kontekst mislykkedes";
        strPDError6 = "Kilden blev ikke fundet";
        strPDError7 = "Kilden blev ikke fundet p?";
        strPDError8 = "SetDWObject() mislykkedes";
        strPDError9 = "SetDWObjectEx() mislykkedes";
        strPDError10 = "Konfigurering af databaseparametre mislykkedes";
        strPDError11 = "Handlingen mislykkedes";
        strPDError12 = "DB-fejl";
        strPDError13 = "WEB-DW-GENERERINGSFEJL: Er ikke tilsluttet serverenheden.";
        strPDError14 = "WEB-DW-GENERERINGSFEJL: DataWindow-definition er ikke korrekt indstillet. Kontroller stier.";
        strPDError15 = "Der kunne ikke oprettes forbindelse til serverenheden.";
        strPDError16 = "FEJL: P?komponentkald ";
        strPDError17 = "FEJL: Ved kompilering af kilde til ";
        strPDError18 = "FEJL: DataWindow-kilden blev ikke fundet p?";
        strPDError19 = "FEJL: Ved oprettelse af Jaguar-komponent ";
        strPDError20 = "FEJL: SetTrans() mislykkedes = ";
        strPDError21 = "FEJL: Hentning mislykkedes = ";
        strPDError22 = "FEJL: Handlingen mislykkedes = ";
        strPDError23 = "FEJL: Der kunne ikke oprettes forbindelse til serverenheden.";
        strPDError24 = "FEJL: DataWindow-definition er ikke indstillet.";
        strPDError25 = "FEJL: ";
        strPDError26 = "mislykkedes = ";
        strPDError27 = "Mislykkedes ";
        strPDError28 = "navn = ";
        strPDError29 = "browser = ";
        strPDError30 = " Navn p?kildefil ";
        strPDError31 = "' Navn p?kilde-dw '";
    }
    
    /**
     * Dutch text. Like each initTo method, it assigns all 31 fields, so switching from any other
     * language leaves no message from the previous one behind.
     */
    public void initToDUT()
    {
        strPDError1 = "Verbinding niet gevonden: standaardinstelling gebruikt";
        strPDError2 = "Kan geen verbinding tot stand brengen met gegevensbron";
        strPDError3 = "Aanroepen component mislukt";
        strPDError4 = "Kon component niet maken";
        strPDError5 = "Herstellen van context is mislukt";
        strPDError6 = "Bron niet gevonden";
        strPDError7 = "Kon bron niet vinden bij ";
        strPDError8 = "SetDWObject() mislukt";
        strPDError9 = "SetDWObjectEx() mislukt";
        strPDError10 = "Configuratie van databaseparameters is mislukt";
        strPDError11 = "Bewerking mislukt";
        strPDError12 = "DB-fout";
        strPDError13 = "FOUT BIJ GENEREREN WEB DW: Geen verbinding met servercomponent.";
        strPDError14 = "FOUT BIJ GENEREREN WEB DW: DataWindow-definitie niet correct ingesteld. Controleer paden.";
        strPDError15 = "Kon geen verbinding met servercomponent tot stand brengen.";
        strPDError16 = "FOUT: Bij aanroepen component ";
        strPDError17 = "FOUT: Bezig met compileren van bron voor ";
        strPDError18 = "FOUT: Kan bron DataWindow niet vinden bij ";
        strPDError19 = "FOUT: Bezig met maken van Jaguar-component ";
        strPDError20 = "FOUT: SetTrans() mislukt = ";
        strPDError21 = "FOUT: Ophalen mislukt = ";
        strPDError22 = "FOUT: Actie mislukt = ";
        strPDError23 = "FOUT: Kan geen verbinding met servercomponent tot stand brengen.";
        strPDError24 = "FOUT: DataWindow-definitie niet ingesteld.";
        strPDError25 = "FOUT: ";
        strPDError26 = "mislukt = ";
        strPDError27 = "Mislukt";
        strPDError28 = "naam = ";
        strPDError29 = " browser = ";
        strPDError30 = " Naam bronbestand";
        strPDError31 = "' Naam dw-bron '";
    }
    
    public void initToFRE()
    {
        strPDError1 = "Connexion introuvable - utilisation de la connexion par d\u00e9faut";
        strPDError2 = "Connexion ?DataSource impossible";
        strPDError3 = "Echec de l'appel du composant";
        strPDError4 = "Impossible de cr\u00e9er le composant";
        strPDError5 = "Echec de la restauration du contexte";
        strPDError6 = "Source introuvable";
        strPDError7 = "Source introuvable en ";
        strPDError8 = "Echec de SetDWObject() ";
        strPDError9 = "Echec de SetDWObjectEx() ";
        strPDError10 = "Echec de la configuration des param\u00e8tres de la base de donn\u00e9es";
        strPDError11 = "Echec de l'op\u00e9ration";
        strPDError12 = "Erreur base de donn\u00e9es";
        // This message contains a tab escape (\t) after the colon, so the displayed text has a tab
        // where the other languages have a space.
        strPDError13 = "ERREUR DE GENERATION DE DW WEB: \tAucune connexion au produit serveur.";
        strPDError14 = "ERREUR DE GENERATION DE DW WEB: D\u00e9finition de DataWindow incorrecte. V\u00e9rifier les chemins d'acc\u00e8s.";
        strPDError15 = "Connexion impossible au produit serveur.";
        strPDError16 = "ERREUR: Appel du composant ";
        strPDError17 = "ERREUR: Compilation de la source pour ";
        strPDError18 = "ERREUR: Impossible de trouver la source DataWindow en ";
        strPDError19 = "ERREUR: Cr\u00e9ation du composant Jaguar ";
        strPDError20 = "ERREUR: SetTrans() - Echec= ";
        strPDError21 = "ERREUR: Extraction - Echec = ";
        strPDError22 = "ERREUR: Action - Echec= ";
        strPDError23 = "ERREUR: Connexion impossible au produit serveur.";
        strPDError24 = "ERREUR: DataWindow non d\u00e9finie.";
        strPDError25 = "ERREUR: ";
        strPDError26 = "\u00e9chec= ";
        strPDError27 = "Echec";
        strPDError28 = "nom= ";
        strPDError29 = "explorateur= ";
        strPDError30 = " Nom du fichier source ";
        strPDError31 = "' Nom dw source '";
    }
    
    public void initToGER()
    {
        strPDError1 = "Verbindung wurde nicht gefunden - Standard wird verwendet";
        strPDError2 = "Verbindung zu Datenquelle konnte nicht hergestellt werden";
        strPDError3 = "Komponentenaufruf fehlgeschlagen";
        strPDError4 = "Komponente konnte nicht erstellt werden";
        strPDError5 = "Kontextwiederherstellung fehlgeschlagen";
        strPDError6 = "Quelle nicht gefunden";
        strPDError7 = "Quelle wurde nicht gefunden unter ";
        strPDError8 = "SetDWObject() fehlgeschlagen";
        strPDError9 = "SetDWObjectEx() fehlgeschlagen";
        strPDError10 = "Konfigurieren von Datenbankparametern fehlgeschlagen";
        strPDError11 = "Operation fehlgeschlagen";
        strPDError12 = "DB-Fehler";
        strPDError13 = "WEB-DW-ERSTELLUNGSFEHLER: Nicht mit Serverkomponente verbunden.";
        strPDError14 = "WEB-DW-ERSTELLUNGSFEHLER: DataWindow-Definition ist nicht korrekt eingestellt. Pfade pr\u00fcfen.";
        strPDError15 = "Verbindung zu Serverkomponente konnte nicht hergestellt werden.";
        strPDError16 = "FEHLER: Bei Komponentenaufruf ";
        strPDError17 = "FEHLER: Kompilieren der Quelle f\u00fcr ";
        strPDError18 = "FEHLER: DataWindow-Quelle wurde nicht gefunden unter ";
        strPDError19 = "FEHLER: Erstellen von Jaguar-Komponente ";
        strPDError20 = "FEHLER: SetTrans() fehlgeschlagen = ";
        strPDError21 = "FEHLER: Einlesen fehlgeschlagen = ";
        strPDError22 = "FEHLER: Aktion fehlgeschlagen = ";
        strPDError23 = "FEHLER: Verbindung zu Serverkomponente konnte nicht hergestellt werden.";
        strPDError24 = "FEHLER: DataWindow-Definition nicht festgelegt.";
        strPDError25 = "FEHLER: ";
        strPDError26 = "fehlgeschlagen = ";
        strPDError27 = "Fehlgeschlagen ";
        strPDError28 = "Name = ";
        strPDError29 = "Browser = ";
        strPDError30 = " Quelldateiname ";
        strPDError31 = "' Quell-DataWindow-Name '";
    }
    
    /**
     * Italian text. Apostrophes in words such as dell'origine are ordinary characters inside the
     * double-quoted Java literals and need no escaping.
     */
    public void initToITA()
    {
        strPDError1 = "Collegamento non trovato. Verranno utilizzate le impostazioni predefinite.";
        strPDError2 = "Impossibile collegarsi all'origine dei dati";
        strPDError3 = "Errore durante la chiamata al componente";
        strPDError4 = "Impossibile creare il componente";
        strPDError5 = "Errore durante il ripristino del contesto";
        strPDError6 = "Origine non trovata";
        strPDError7 = "Impossibile trovare l'origine in ";
        strPDError8 = "SetDWObject() non riuscito";
        strPDError9 = "SetDWObjectEx() non riuscito";
        strPDError10 = "Errore durante la configurazione dei parametri del database";
        strPDError11 = "Errore durante l'operazione";
        strPDError12 = "Errore DB";
        strPDError13 = "ERRORE DI GENERAZIONE DI WEB DW: Non collegato al componente server.";
        strPDError14 = "ERRORE DI GENERAZIONE DI WEB DW: Definizione di DataWindow non impostata correttamente. Verifica percorsi.";
        strPDError15 = "Impossibile stabilire un collegamento con il componente server.";
        strPDError16 = "ERRORE: Chiamata al componente non riuscita ";
        strPDError17 = "ERRORE: Compilazione dell'origine per ";
        strPDError18 = "ERRORE: Impossibile trovare l'origine di DataWindow in ";
        strPDError19 = "ERRORE: Creazione del componente Jaguar ";
        strPDError20 = "ERRORE: SetTrans() non riuscito = ";
        strPDError21 = "ERRORE: Recupero non riuscito = ";
        strPDError22 = "ERRORE: Azione non riuscita = ";
        strPDError23 = "ERRORE: Impossibile collegarsi al componente server.";
        strPDError24 = "ERRORE: Definizione di DataWindow non impostata.";
        strPDError25 = "ERRORE: ";
        strPDError26 = "non riuscito = ";
        strPDError27 = "Non riuscito ";
        strPDError28 = "nome = ";
        strPDError29 = "browser = ";
        strPDError30 = " Nome file origine ";
        strPDError31 = "' Nome DW origine '";
    }
    
    /**
     * Norwegian text. The constructor and SetLanguage load it only for the exact code "NOR".
     */
    public void initToNOR()
    {
        strPDError1 = "Forbindelse ikke funnet - bruker standard";
        strPDError2 = "Ikke mulig ?koble opp til datakilde";
        strPDError3 = "Komponentanrop mislykket";
        strPDError4 = "Kan ikke opprette komponent";
        strPDError5 = "Gjenoppretting av kontekst mislykket";
        strPDError6 = "Kilde ikke funnet";
        strPDError7 = "Kan ikke finne kilde p?";
        strPDError8 = "SetDWObject() mislykket";
        strPDError9 = "SetDWObjectEx() mislykket";
        strPDError10 = "Konfigurering av database-parms mislykket";
        strPDError11 = "Operasjon mislykket";
        strPDError12 = "DB feil";
        strPDError13 = "WEB DW-GENERERING MISLYKKET: Ikke koblet til serverkomponent.";
        strPDError14 = "WEB DW-GENERERING MISLYKKET: Definisjon av datavindu ikke riktig fastsatt. Sjekk stier.";
        strPDError15 = "Kan ikke koble til serverkomponent.";
        strPDError16 = "FEIL: P?komponentanrop ";
        strPDError17 = "FEIL: Kompilerer kilde for ";
        strPDError18 = "FEIL: Kan ikke finne datavindukilde p?";
        strPDError19 = "FEIL: Oppretter jaguar-komponent ";
        strPDError20 = "FEIL: SetTrans() mislykket = ";
        strPDError21 = "FEIL: Gjenoppretting mislykket = ";
        strPDError22 = "FEIL: Handling mislykket = ";
        strPDError23 = "FEIL: Kan ikke koble til serverkomponent.";
        strPDError24 = "FEIL: Definisjon av datavindu ikke fastsatt.";
        strPDError25 = "FEIL: ";
        strPDError26 = "mislykket = ";
        strPDError27 = "Mislykket ";
        strPDError28 = "navn = ";
        strPDError29 = "webleser = ";
        strPDError30 = " Navn p?kildefil ";
        strPDError31 = "' Navn p?kilde-dw '";
    }
    
    public void initToSPA()
    {
        strPDError1 = "No se encontr?la conexi\u00f3n - utilizando los valores predeterminados";
        strPDError2 = "No se pudo conectar a DataSource";
        strPDError3 = "No se pudo realizar la llamada de componente ";
        strPDError4 = "No se pudo crear el componente";
        strPDError5 = "No se pudo restaurar el contexto";
        strPDError6 = "No se encontr?la fuente";
        strPDError7 = "No se encontr?la fuente en ";
        strPDError8 = "SetDWObject() fall";
        strPDError9 = "SetDWObjectEx() fall";
        strPDError10 = "La configuraci\u00f3n de par\u00e1metros de base de datos fall";
        strPDError11 = "La operaci\u00f3n fall";
        strPDError12 = "Error de DB";
        strPDError13 = "ERROR DE GENERACI\u00d3N DE WEB DW: No se contect?al componente de servidor.";
        strPDError14 = "ERROR DE GENERACI\u00d3N DE WEB DW: La definici\u00f3n de DataWindow no se estableci?correctamente. Comprobar rutas.";
        strPDError15 = "No se pudo conectar al componente de servidor.";
        strPDError16 = "ERROR: En la llamada de componente ";
        strPDError17 = "ERROR: Compilando fuente de ";
        strPDError18 = "ERROR: No se pudo encontrar la fuente de DataWindow ";
        strPDError19 = "ERROR: Creando componente Jaguar ";
        strPDError20 = "ERROR: SetTrans() fall?= ";
        strPDError21 = "ERROR: La recuperaci\u00f3n fall?= ";
        strPDError22 = "ERROR: La acci\u00f3n fall?= ";
        strPDError23 = "ERROR: No se pudo conectar al componente de servidor.";
        strPDError24 = "ERROR: No se estableci?la definici\u00f3n de DataWindow.";
        strPDError25 = "ERROR: ";
        strPDError26 = "fall?= ";
        strPDError27 = "Fall?";
        strPDError28 = "nombre = ";
        strPDError29 = "explorador = ";
        strPDError30 = " Nombre del archivo fuente";
        strPDError31 = "' Nombre de dw fuente '";
    }
    
    public void initToSWE()
    {
        strPDError1 = "Hittade ingen anslutning - anv\u00e4nder standard";
        strPDError2 = "Kunde inte ansluta till DataSource";
        strPDError3 = "Anrop av komponent misslyckades";
        strPDError4 = "Kunde inte skapa komponent";
        strPDError5 = "\u00c5terskapande av kontext misslyckades";
        strPDError6 = "Hittade ingen k\u00e4lla";
        strPDError7 = "Hittade inte k\u00e4lla i ";
        strPDError8 = "SetDWObject() misslyckades";
        strPDError9 = "SetDWObjectEx() misslyckades";
        strPDError10 = "Konfigurering av databasparametrar misslyckades";
        strPDError11 = "Operationen misslyckades";
        strPDError12 = "Databasfel";
        strPDError13 = "GENERERINGSFEL F\u00d6R WEB DW: Ingen anslutning till serverkomponent.";
        strPDError14 = "GENERERINGSFEL F\u00d6R WEB DW: DataWindow-definitionen \u00e4r inte ordentligt angiven. Kontrollera s\u00f6kv\u00e4garna.";
        strPDError15 = "Kunde inte ansluta till serverkomponent.";
        strPDError16 = "FEL: Vid anrop av komponent ";
        strPDError17 = "FEL: Kompilering av k\u00e4lla f\u00f6r ";
        strPDError18 = "FEL: Kunde inte hitta DataWindow-k\u00e4lla i ";
        strPDError19 = "FEL: N\u00e4r Jaguar-komponent skapades ";
        strPDError20 = "FEL: SetTrans() misslyckades = ";
        strPDError21 = "FEL: H\u00e4mtning misslyckades = ";
        strPDError22 = "FEL: \u00c5tg\u00e4rden misslyckades = ";
        strPDError23 = "FEL: Kunde inte ansluta till serverkomponent.";
        strPDError24 = "FEL: Ingen DataWindow-definition har angetts.";
        strPDError25 = "FEL: ";
        strPDError26 = "misslyckades = ";
        strPDError27 = "Misslyckades ";
        strPDError28 = "namn = ";
        strPDError29 = "webbl\u00e4sare = ";
        strPDError30 = " K\u00e4llfilnamn ";
        strPDError31 = "' DW-k\u00e4llnamn '";
    }   
}
